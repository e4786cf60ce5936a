package com.dralavia.repost

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.BottomNavigationView
import android.support.design.widget.CoordinatorLayout
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.Toolbar
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.google.ads.consent.ConsentInfoUpdateListener
import com.google.ads.consent.ConsentInformation
import com.google.ads.consent.ConsentStatus
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.dralavia.repost.service.ClipboardListenerService
import com.dralavia.repost.ui.settings.SettingsFragment
import com.dralavia.repost.ui.widget.AppBarStateListener
import com.dralavia.repost.ui.widget.BottomNavigationBehavior
import com.dralavia.repost.ui.widget.SlideDisabledViewPager
import java.util.Random
import unnamed.AnimationCallbacks
import unnamed.DialogHelper
import unnamed.InstagramHelper
import unnamed.MainPagerAdapter
import unnamed.PagerPage
import unnamed.Owner
import unnamed.UnbindingFragment
import unnamed.ViewModelFactory

class MainActivity : UnbindingFragment() {

    @BindView(R.id.ad_view)
    lateinit var adView: AdView
    @BindView(R.id.app_bar)
    lateinit var appBarLayout: AppBarLayout
    @BindView(R.id.bottom_navigation)
    lateinit var bottomNavigation: BottomNavigationView
    /**
     * Must be assigned before viewModel is first read in onCreate, because the lazy delegate uses
     * it.
     */
    lateinit var viewModelFactory: ViewModelFactory
    private lateinit var adapter: MainPagerAdapter
    private var currentFragment: PagerPage? = null
    @BindView(R.id.root_layout)
    lateinit var rootLayout: CoordinatorLayout
    private var appBarExpanded: Boolean = false
    private lateinit var bottomNavParams: CoordinatorLayout.LayoutParams
    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.toolbar_container)
    lateinit var toolbarContainer: FrameLayout
    private var isPro: Boolean = false
    private var isDestroyed: Boolean = false
    @BindView(R.id.view_pager)
    lateinit var viewPager: SlideDisabledViewPager

    private var interstitialAd: InterstitialAd? = null
    private var adsAllowed: Boolean = false
    private val viewModel: MainViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(MainViewModel::class.java)
    }

    /**
     * Tapping the tab that is already selected resets that page and returns false; otherwise the
     * current page fades out and the tab maps to pager page 0, 1 or 2. Unknown items return false,
     * so the tab is not shown as selected.
     */
    private val navListener = BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener@ { item ->
        if (currentFragment == null)
            currentFragment = adapter.getCurrentFragment()
        if (selectedNavItemId == item.itemId) {
            currentFragment?.scrollToTop()
            return@navigationItemSelectedListener false
        }
        currentFragment?.startFadeOutAnimation()
        selectedNavItemId = item.itemId
        when (item.itemId) {
            R.id.navigation_new -> {
                showPage(0)
                return@navigationItemSelectedListener true
            }
            R.id.navigation_posted -> {
                showPage(1)
                return@navigationItemSelectedListener true
            }
            R.id.navigation_settings -> {
                showPage(2)
                return@navigationItemSelectedListener true
            }
        }
        false
    }

    /**
     * -1 matches no menu id, so the first selection made in initViews is handled as a page change,
     * not as a reselect.
     */
    private var selectedNavItemId: Int = -1
    private var currentPage: Int = 0
    private var dialog: AlertDialog? = null
    private var optionsMenu: Menu? = null
    private var consentChecked: Boolean = false

    val isAdEnabled: Boolean
        get() = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        setContentView(R.layout.activity_main)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            startService(Intent(this, ClipboardListenerService::class.java))

        // Must be set before initViews, which picks the toolbar title from it.
        isPro = viewModel.isEmpty

        initViews()

        DialogHelper.init(this)

        // Errors from the dialog are caught, so onCreate still reaches the permission request.
        try {
            if (DialogHelper.shouldShow())
                dialog = DialogHelper.show(this)
        } catch (e: Throwable) {
        }

        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE), STORAGE_PERMISSION)
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        try {
            // A "new_post" extra switches to the New tab, leaving the detail page first if it is
            // open. Any failure restarts the activity.
            if (intent.hasExtra("new_post")) {
                if (bottomNavigation.visibility != View.VISIBLE)
                    showMainNavigation()
                bottomNavigation.selectedItemId = R.id.navigation_new
            }
        } catch (e: Throwable) {
            finish()
            startActivity(Intent(this, MainActivity::class.java))
        }
    }

    fun initViews() {
        val unbinder = ButterKnife.bind(this)
        setUnbinder(unbinder)

        val lp = bottomNavigation.layoutParams
        bottomNavParams = lp as CoordinatorLayout.LayoutParams

        setSupportActionBar(toolbar)

        appBarLayout.addOnOffsetChangedListener(object : AppBarStateListener() {
            override fun onStateChanged(appBarLayout: AppBarLayout, state: State) {
                when (state) {
                    State.EXPANDED -> appBarExpanded = true
                    else -> appBarExpanded = false
                }
            }
        })

        if (supportActionBar != null && isPro) {
            supportActionBar!!.title = getString(R.string.repost_pro)
        }

        adapter = MainPagerAdapter(supportFragmentManager)

        // Keeps pages 0 to 3 alive, including the detail page at index 3, so switching does not
        // rebuild them.
        viewPager.offscreenPageLimit = 3
        viewPager.adapter = adapter

        bottomNavigation.setOnNavigationItemSelectedListener(navListener)
        // The listener must be attached first: setting the selected item here runs navListener,
        // which shows page 0.
        bottomNavigation.selectedItemId = R.id.navigation_new
    }

    fun showDetail(owner: Owner) {
        @Suppress("UNCHECKED_CAST")
        (bottomNavParams.behavior as BottomNavigationBehavior<View>).setSlideEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        toolbar.title = owner.username
        // optionsMenu is null until onCreateOptionsMenu runs, so these calls may do nothing.
        optionsMenu?.findItem(R.id.action_open_instagram)?.isVisible = false
        optionsMenu?.findItem(R.id.action_open_user_profile)?.isVisible = true
        bottomNavigation.visibility = View.INVISIBLE
        viewPager.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
        // Page 3 is the detail page and has no tab. currentPage is left unchanged, so leaving
        // detail returns to the last tab.
        viewPager.setCurrentItem(3, false)
        adapter.getCurrentFragment()?.showOwner(owner)
        resetScrollState(true)
    }

    private fun showMainNavigation() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        toolbar.title = getString(R.string.app_name)
        optionsMenu?.findItem(R.id.action_open_instagram)?.isVisible = true
        optionsMenu?.findItem(R.id.action_open_user_profile)?.isVisible = false
        adapter.getCurrentFragment()?.startFadeOutAnimation()
        bottomNavigation.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(this, R.anim.fade_in)
        val listener = AnimationCallbacks().apply {
            // Clears the finished animation from the bottom bar.
            this.setOnAnimationEnd { bottomNavigation.clearAnimation() }
        }
        animation.setAnimationListener(listener)
        bottomNavigation.startAnimation(animation)
        // Restores the tab page that was shown before the detail page opened.
        showPage(currentPage)
        @Suppress("UNCHECKED_CAST")
        (bottomNavParams.behavior as BottomNavigationBehavior<View>).setSlideEnabled(true)
    }

    @SuppressLint("InflateParams")
    override fun onBackPressed() {
        // A hidden bottom bar means the detail page is open, so Back returns to the tabs instead
        // of leaving the activity.
        if (bottomNavigation.visibility == View.VISIBLE) {
            super.onBackPressed()
        } else {
            showMainNavigation()
        }
    }

    private fun resetScrollState(animate: Boolean) {
        // Expands only when collapsed. appBarExpanded is kept current by the offset listener in
        // initViews.
        if (!appBarExpanded) appBarLayout.setExpanded(true, animate)
        @Suppress("UNCHECKED_CAST")
        val behavior = bottomNavParams.behavior as BottomNavigationBehavior<View>
        behavior.setHidden(bottomNavigation, false)
    }

    private fun showPage(page: Int) {
        currentPage = page
        viewPager.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in))
        viewPager.setCurrentItem(page, false)
        if (!appBarExpanded) appBarLayout.setExpanded(true, true)
        currentFragment = adapter.getCurrentFragment()
        currentFragment?.startFadeInAnimation()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        optionsMenu = menu
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_open_instagram -> {
                InstagramHelper.openInstagram(this)
                true
            }
            android.R.id.home -> {
                onBackPressed()
                true
            }
            R.id.action_open_user_profile -> {
                // The toolbar title holds the username that showDetail put there.
                InstagramHelper.openProfile(this, toolbar.title.toString())
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun loadBannerAd() {
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                try {
                    // The load callback can arrive after onDestroy, so the view is only touched
                    // while the activity is alive.
                    if (!isDestroyed) adView.visibility = View.VISIBLE
                } catch (e: RuntimeException) {
                }

            }
        }
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    override fun onPause() {
        adView.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        requestConsent()
        adView.resume()
    }

    private fun requestConsent() {
        // Pro users never request consent, so no banner or interstitial is ever created for them.
        if (isPro)
            return
        if (consentChecked)
            return
        val consentInformation = ConsentInformation.getInstance(this)
        consentInformation.requestConsentInfoUpdate(arrayOf("pub-0000000000000000"), object : ConsentInfoUpdateListener {
            override fun onConsentInfoUpdated(consentStatus: ConsentStatus) {
                // Ads load only when the request location is known to be outside the EEA.
                // consentChecked makes this run once, even across repeated onResume calls and late
                // callbacks.
                if (!ConsentInformation.getInstance(this@MainActivity).isRequestLocationInEeaOrUnknown && !isDestroyed && !consentChecked) {
                    consentChecked = true
                    // Allowing ads is what lets showInterstitialIfReady show anything.
                    setAdsAllowed(true)
                    loadBannerAd()
                    createInterstitialAd()
                } else {
                    consentChecked = true
                }
            }

            override fun onFailedToUpdateConsentInfo(reason: String) {

            }
        })
    }

    override fun onDestroy() {
        // Set before the ad view is destroyed, so callbacks that run afterwards see it.
        isDestroyed = true
        adView.destroy()
        dialog?.dismiss()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 2) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this,
                            Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                onStoragePermissionGranted()
        } else {
            // Looks up the settings page at pager position 2 by its pager fragment tag and
            // forwards the result to it.
            val settings = supportFragmentManager
                    .findFragmentByTag("android:switcher:${R.id.view_pager}:2")
            if (settings != null && settings is SettingsFragment) {
                settings.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // grantResults is empty when the request is cancelled. Only the first result, the write
        // permission, is checked.
        if (requestCode == STORAGE_PERMISSION && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            onStoragePermissionGranted()
    }

    private fun createInterstitialAd() {
        interstitialAd = InterstitialAd(this).apply {
            adUnitId = getString(R.string.interstitial_id)
            adListener = object : AdListener() {
                override fun onAdClosed() {
                    // Reloads after each close so the next call can find a loaded ad.
                    loadInterstitialAd()
                }
            }
        }
        loadInterstitialAd()
    }

    private fun loadInterstitialAd() {
        interstitialAd?.loadAd(AdRequest.Builder().build())
    }

    private val random = Random()
    private var interstitialChance = 70

    /**
     * Nothing is shown unless ads are allowed, the user is not pro and the ad exists. If the ad
     * is not loaded, this call shows nothing, and a load starts unless one is running.
     */
    fun showInterstitialIfReady() {
        val interstitialAd = this.interstitialAd
        if (!adsAllowed || isPro || interstitialAd == null)
            return
        if (!interstitialAd.isLoaded) {
            if (!interstitialAd.isLoading) loadInterstitialAd()
            return
        }
        // nextInt(100) gives 0..99, so the first show has a 70 in 100 chance and later ones 50 in
        // 100.
        val i = random.nextInt(100)
        if (i < interstitialChance) {
            interstitialAd.show()
            interstitialChance = 50
        }
    }

    private fun onStoragePermissionGranted() {}

    fun setAdsAllowed(adsAllowed: Boolean) {
        this.adsAllowed = adsAllowed
    }

    companion object {
        private const val STORAGE_PERMISSION = 1
    }
}
