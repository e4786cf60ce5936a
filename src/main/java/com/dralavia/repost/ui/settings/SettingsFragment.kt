/*
 * Shows the settings page as a list whose adapter offers a pro upgrade and three coffee tips, and
 * sends those taps to an in-app billing processor. Setup runs once, on the first fade-in animation
 * rather than in onCreateView, and ends by creating the billing processor. The nested listener
 * sets billingReady once billing is initialized, then loads the four price texts on an io thread
 * and hands them to the adapter. A pro purchase is passed to the view model, and its
 * purchaseSuccess event finishes the activity and restarts MainActivity. Subscriptions and the
 * processor are released in onDestroy.
 */
package com.dralavia.repost.ui.settings

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import butterknife.BindString
import butterknife.BindView
import butterknife.ButterKnife

import com.anjlab.android.iab.v3.BillingProcessor
import com.anjlab.android.iab.v3.TransactionDetails
import com.dralavia.repost.MainActivity
import com.dralavia.repost.R

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.Callable

import unnamed.PagerPage
import unnamed.SettingsAdapter
import unnamed.ViewModelFactory

class SettingsFragment : PagerPage(), SettingsAdapter.ActionSettingsListener {

    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Lazy, so viewModelFactory must be assigned before the first access, which happens in
     * startFadeInAnimation.
     */
    private val viewModel: SettingsViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory)[SettingsViewModel::class.java]
    }

    @BindString(R.string.product_id) lateinit var productIdPro: String
    @BindString(R.string.product_one_coffee) lateinit var productOneCoffee: String
    @BindString(R.string.product_three_coffee) lateinit var productThreeCoffee: String
    @BindString(R.string.product_five_coffee) lateinit var productFiveCoffee: String
    @BindString(R.string.in_app_id) lateinit var LICENSE_KEY: String
    @BindString(R.string.purchase_token) lateinit var PURCHASE_TOKEN: String
    @BindView(R.id.recycler_view) lateinit var recyclerView: RecyclerView

    private var billingClient: BillingProcessor? = null
    private val disposables = CompositeDisposable()
    private var initialized = false
    private var billingReady = false
    private var proEnabled = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_settings, container, false)
        // Fills the @BindString and @BindView fields, so those fields can be read only after this
        // call.
        unbinder = ButterKnife.bind(this, view)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun startFadeInAnimation() {
        super.startFadeInAnimation()

        // The flag keeps this block to a single run per fragment instance when the page fades in
        // again; a second run would build a second BillingProcessor and register the observer
        // again.
        if (!initialized) {
            initialized = true

            recyclerView.layoutManager = LinearLayoutManager(activity)

            // Read once and passed to the adapter at construction, so a later change is not shown
            // until the fragment is rebuilt.
            proEnabled = viewModel.isProUser()

            val adapter = SettingsAdapter(activity!!, proEnabled)
            recyclerView.adapter = adapter
            adapter.setActionListener(this)

            // Only a value of true restarts the app; false and null are ignored.
            viewModel.purchaseSuccess.observe(this, Observer { success ->
                if (success == true) {
                    activity!!.finish()
                    startActivity(Intent(activity, MainActivity::class.java))
                }
            })

            // Runs after the adapter is attached, because ProductNamesObserver casts
            // recyclerView.adapter to SettingsAdapter when prices arrive.
            initBilling()
        }
    }

    override fun onDownloadSelected() {
        // billingReady only turns true in BillingListener.onBillingInitialized. Until then a tap just shows a toast.
        if (!billingReady) {
            Toast.makeText(activity, getString(R.string.billing_not_initialized), Toast.LENGTH_SHORT).show()
            return
        }
        billingClient?.purchase(activity, productIdPro)
    }

    override fun onActionSelected(action: Int) {
        if (!billingReady) {
            Toast.makeText(activity, getString(R.string.billing_not_initialized), Toast.LENGTH_SHORT).show()
            return
        }

        try {
            val billingClient = this.billingClient
            if (billingClient != null) {
                // Action 1 picks one coffee and 3 picks three; any other value, including 5 or 0,
                // falls through to five coffees.
                val productId = when (action) {
                    1 -> productOneCoffee
                    3 -> productThreeCoffee
                    else -> productFiveCoffee
                }
                // If this product is already owned, it is consumed so it can be bought again, and
                // a thank-you shows only when consuming succeeds. Otherwise the purchase flow
                // starts. Any exception is swallowed.
                if (billingClient.getPurchaseTransactionDetails(productId) != null) {
                    if (billingClient.consumePurchase(productId)) {
                        Toast.makeText(activity, getString(R.string.thanks_for_purchase), Toast.LENGTH_LONG).show()
                    }
                } else {
                    billingClient.purchase(activity, productId)
                }
            }
        } catch (e: Throwable) {
        }
    }

    override fun onDestroy() {
        disposables.dispose()
        billingClient?.release()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val billingClient = this.billingClient
        // If billingClient is null, the result is not forwarded to super either.
        if (billingClient != null) {
            // handleActivityResult returns false for results it did not handle, and only those go
            // on to super.
            if (!billingClient.handleActivityResult(requestCode, resultCode, data)) {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    private fun initBilling() {
        BillingProcessor.isIabServiceAvailable(activity)
        // The listener gets this fragment so its callbacks can reach the fragment's product ids,
        // billing flag and adapter.
        billingClient = BillingProcessor(activity, LICENSE_KEY, null, BillingListener(this))
    }

    /**
     * A nested rather than inner class, so it reaches the fragment only through the fragment it
     * was given.
     */
    class BillingListener(private val fragment: SettingsFragment) : BillingProcessor.IBillingHandler {

        override fun onProductPurchased(productId: String, purchase: TransactionDetails?) {
            try {
                Toast.makeText(fragment.activity, fragment.getString(R.string.thanks_for_purchase), Toast.LENGTH_LONG).show()
                when (productId) {
                    // The coffee branches do nothing; only the toast above applies to them.
                    fragment.productOneCoffee -> {
                    }
                    fragment.productThreeCoffee -> {
                    }
                    fragment.productFiveCoffee -> {
                    }
                }

                // Only the pro product is reported to the view model.
                if (fragment.productIdPro == productId) {
                    fragment.viewModel.buy(true)
                }
            } catch (t: Throwable) {
            }
        }

        /**
         * Code 1 shows the canceled message and any other code shows the generic error; only a
         * RuntimeException is caught here.
         */
        override fun onBillingError(code: Int, error: Throwable?) {
            try {
                Toast.makeText(
                        fragment.activity,
                        fragment.getString(if (code == 1)
                            R.string.billing_canceled else R.string.billing_error),
                        Toast.LENGTH_SHORT).show()
            } catch (t: RuntimeException) {
            }
        }

        override fun onBillingInitialized() {
            // Set before the price fetch, so purchases work even if loading prices fails.
            fragment.billingReady = true

            try {
                val billingClient = fragment.billingClient
                if (billingClient != null) {
                    val capture = this

                    // The lookups run on the io scheduler and the result arrives on the main
                    // thread, because bindProducts touches the adapter.
                    Single.fromCallable(ProductNamesCallable(billingClient, capture))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ProductNamesObserver(capture))
                }
            } catch (e: Throwable) {
            }
        }

        override fun onPurchaseHistoryRestored() {
            // No-op
        }

        class ProductNamesCallable(
                private val billingClient: BillingProcessor,
                private val listener: BillingListener) : Callable<ArrayList<String>> {

            override fun call(): ArrayList<String> {
                return fetchProductNames()
            }

            /**
             * Order is fixed as pro, one, three, five. A missing listing adds an empty string, so
             * the list always has four entries.
             */
            fun fetchProductNames(): ArrayList<String> {
                val result = ArrayList<String>()

                result.add(billingClient.getPurchaseListingDetails(listener.fragment.productIdPro)?.priceText ?: "")
                result.add(billingClient.getPurchaseListingDetails(listener.fragment.productOneCoffee)?.priceText ?: "")
                result.add(billingClient.getPurchaseListingDetails(listener.fragment.productThreeCoffee)?.priceText ?: "")
                result.add(billingClient.getPurchaseListingDetails(listener.fragment.productFiveCoffee)?.priceText ?: "")

                return result
            }
        }

        class ProductNamesObserver(private val listener: BillingListener) : SingleObserver<List<String>> {

            override fun onSuccess(data: List<String>) {
                bindProducts(data)
            }

            override fun onError(e: Throwable) {
                // Ignored
            }

            /**
             * Added to the fragment's composite, so onDestroy disposes it and a late result is not
             * delivered.
             */
            override fun onSubscribe(d: Disposable) {
                listener.fragment.disposables.add(d)
            }

            /**
             * Indexes 0 to 3 follow the order that fetchProductNames builds.
             */
            fun bindProducts(data: List<String>) {
                val adapter = listener.fragment.recyclerView.adapter as SettingsAdapter
                val priceNames = data[0]
                adapter.setTexts(
                        priceNames,
                        data[1],
                        data[2],
                        data[3])
            }
        }
    }

    companion object
}
