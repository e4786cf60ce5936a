/*
 * Wires the app's objects through providers that `initialize` assigns once, at construction; most
 * of them do their work only on the first `get()`. `DoubleCheck` memoizes the database, network
 * service, preferences, repository, scheduler provider and `ViewModelFactory`. Each is therefore
 * created once per component and shared by every screen and by the clipboard service.
 * `inject(AndroidApplication)` installs dispatching injectors keyed by class. An activity, page or
 * service is later resolved through them: its builder is taken from the map, seeded with the
 * instance, built, and then injects it. The subcomponents are inner classes, so they read the
 * outer component's shared providers directly.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.arch.lifecycle.ViewModel;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.support.v4.app.Fragment;

import com.dralavia.repost.AndroidApplication;
import com.dralavia.repost.MainActivity;
import com.dralavia.repost.MainViewModel;
import com.dralavia.repost.data.database.AppDatabase;
import com.dralavia.repost.service.ClipboardListenerService;
import com.dralavia.repost.ui.detail.UserDetailFragment;
import com.dralavia.repost.ui.detail.UserDetailViewModel;
import com.dralavia.repost.ui.newpost.NewPostFragment;
import com.dralavia.repost.ui.newpost.NewPostViewModel;
import com.dralavia.repost.ui.repost.RepostActivity;
import com.dralavia.repost.ui.repost.RepostViewModel;
import com.dralavia.repost.ui.settings.SettingsFragment;
import com.dralavia.repost.ui.settings.SettingsViewModel;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

/**
 * The application's dependency graph, in the form Dagger generates: one repository, one scheduler
 * provider and one view model factory for the whole process; an injector for each activity, for
 * the pages of the main activity (through the activity's support-fragment injector) and for the
 * clipboard service.
 */
public final class DaggerAppComponent implements AndroidInjector<AndroidApplication> {
  /**
   * Each of the three builder providers returns a fresh builder on every `get()`, so every
   * activity or service instance is seeded and built on its own.
   */
  private Provider<AndroidInjector.Factory<? extends Activity>> mainActivitySubcomponentBuilderProvider;

  private Provider<AndroidInjector.Factory<? extends Activity>> repostActivitySubcomponentBuilderProvider;

  private Provider<AndroidInjector.Factory<? extends Service>> clipboardServiceBuilderBuilderProvider;

  /**
   * Wraps the `Application` given to the builder; the database, preferences and repository
   * factories read it from here when they first run.
   */
  private Provider<Application> applicationProvider;

  /**
   * `initialize` memoizes this and the next four providers with `DoubleCheck`: the first `get()`
   * builds the value, and later calls return that same object.
   */
  private Provider<AppDatabase> provideAppDatabaseProvider;

  private Provider<ApiService> provideApiServiceProvider;

  private Provider<Preferences> providePreferencesProvider;

  private Provider<PostRepository> providePostRepositoryProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  /**
   * The five view model factories are created once in `initialize` and get no extra memoizing
   * wrapper. `getMapOfClassOfAndProviderOfViewModel` casts each to a raw `Provider`, so each must
   * implement `Provider` or that cast throws `ClassCastException`.
   */
  private MainViewModelFactory mainViewModelFactory;

  private NewPostViewModelFactory newPostViewModelFactory;

  private UserDetailViewModelFactory userDetailViewModelFactory;

  private RepostViewModelFactory repostViewModelFactory;

  private SettingsViewModelFactory settingsViewModelFactory;

  /**
   * One `ViewModelFactory` for the whole component, built on first use from the five factories
   * above; every activity and page receives this same instance.
   */
  private Provider<ViewModelFactory> viewModelFactoryProvider;

  /**
   * All wiring is assigned here, before any inject call can run; no module is called until a
   * provider is asked.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * The constructor is private, so components come only from `Builder.build`, which checks that
   * the application was set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds a new map on every call, keyed by activity class. Only `MainActivity` and
   * `RepostActivity` have a factory, so the activity dispatcher resolves no other activity.
   * `newMapBuilder(2)` sizes the map for those two entries.
   */
  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    return MapBuilder
        .<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(2)
        .put(MainActivity.class, mainActivitySubcomponentBuilderProvider)
        .put(RepostActivity.class, repostActivitySubcomponentBuilderProvider)
        .build();
  }

  /**
   * The activity dispatcher looks up the activity's class in this map. It then seeds the builder
   * that provider returns, builds it and injects the activity.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Broadcast receivers, framework fragments and content providers get dispatchers over empty
   * maps, so none of those classes resolves to an injector.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> getDispatchingAndroidInjectorOfBroadcastReceiver() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends BroadcastReceiver>, Provider<AndroidInjector.Factory<? extends BroadcastReceiver>>>emptyMap());
  }

  private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends android.app.Fragment>, Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
  }

  /**
   * `ClipboardListenerService` is the only service with a builder provider; `singletonMap` gives
   * an immutable one-entry map.
   */
  private Map<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    return Collections.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>singletonMap(
        ClipboardListenerService.class, clipboardServiceBuilderBuilderProvider);
  }

  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf2());
  }

  private DispatchingAndroidInjector<ContentProvider> getDispatchingAndroidInjectorOfContentProvider() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends ContentProvider>, Provider<AndroidInjector.Factory<? extends ContentProvider>>>emptyMap());
  }

  /**
   * Component-level support-fragment dispatcher with no entries. `MainActivity` gets its own
   * three-page map instead, while the application and `RepostActivity` receive this empty one.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment2() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        Collections.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>emptyMap());
  }

  /**
   * The raw `Provider` cast lets each typed factory sit in a `Provider<ViewModel>` map, and the
   * suppression covers that unchecked conversion. Only `viewModelFactoryProvider` calls this, so
   * all five fields are assigned by then.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
    return MapBuilder.<Class<? extends ViewModel>, Provider<ViewModel>>newMapBuilder(5)
        .put(MainViewModel.class, (Provider) mainViewModelFactory)
        .put(NewPostViewModel.class, (Provider) newPostViewModelFactory)
        .put(UserDetailViewModel.class, (Provider) userDetailViewModelFactory)
        .put(RepostViewModel.class, (Provider) repostViewModelFactory)
        .put(SettingsViewModel.class, (Provider) settingsViewModelFactory)
        .build();
  }

  /**
   * Builds a new `ClipboardListener` for each service injection, on top of the shared repository
   * and scheduler provider, so several service instances still share one repository.
   */
  private ClipboardListener getClipboardListener() {
    return new ClipboardListener(providePostRepositoryProvider.get(), schedulerProvider.get());
  }

  /**
   * Order matters only where a provider is passed by value: the five view model factories receive
   * `providePostRepositoryProvider` and `schedulerProvider`, so those two are assigned first. The
   * anonymous factories read fields and builder modules only when `get()` runs, after this method
   * has returned.
   */
  private void initialize(final Builder builder) {
    this.mainActivitySubcomponentBuilderProvider =
        new Provider<AndroidInjector.Factory<? extends Activity>>() {
          @Override
          public AndroidInjector.Factory<? extends Activity> get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.repostActivitySubcomponentBuilderProvider =
        new Provider<AndroidInjector.Factory<? extends Activity>>() {
          @Override
          public AndroidInjector.Factory<? extends Activity> get() {
            return new RepostActivitySubcomponentBuilder();
          }
        };
    // Typed as an `AndroidInjector.Factory` of services, so the `ClipboardServiceBuilderBuilder`
    // it returns must be one.
    this.clipboardServiceBuilderBuilderProvider =
        new Provider<AndroidInjector.Factory<? extends Service>>() {
          @Override
          public AndroidInjector.Factory<? extends Service> get() {
            return new ClipboardServiceBuilderBuilder();
          }
        };
    // `InstanceFactory` returns the builder's `Application` on every `get()`; `build` has already
    // refused to run without one.
    this.applicationProvider = InstanceFactory.create(builder.application);
    // A module returning null here makes `checkNotNull` throw `NullPointerException` with this
    // message, so `DoubleCheck` never caches a null.
    this.provideAppDatabaseProvider = DoubleCheck.provider(new dagger.internal.Factory<AppDatabase>() {
      @Override
      public AppDatabase get() {
        return Preconditions.checkNotNull(
            builder.databaseModule.provideAppDatabase(applicationProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    });
    this.provideApiServiceProvider = DoubleCheck.provider(new dagger.internal.Factory<ApiService>() {
      @Override
      public ApiService get() {
        return Preconditions.checkNotNull(builder.networkModule.provideApiService(),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    });
    this.providePreferencesProvider = DoubleCheck.provider(new dagger.internal.Factory<Preferences>() {
      @Override
      public Preferences get() {
        return Preconditions.checkNotNull(
            builder.preferencesModule.providePreferences(applicationProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    });
    // The first `get()` here also creates the database, network service and preferences, each
    // through its own memoized provider, if they do not exist yet. A second `get()` returns the
    // same repository without calling `DatabaseModule` again.
    this.providePostRepositoryProvider = DoubleCheck.provider(new dagger.internal.Factory<PostRepository>() {
      @Override
      public PostRepository get() {
        return Preconditions.checkNotNull(
            builder.databaseModule.providePostRepository(applicationProvider.get(),
                provideAppDatabaseProvider.get(), provideApiServiceProvider.get(),
                providePreferencesProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
      }
    });
    // One `AppSchedulerProvider` per component; the class holds no fields, so every caller sees
    // the same two schedulers.
    this.schedulerProvider = DoubleCheck.provider(new dagger.internal.Factory<SchedulerProvider>() {
      @Override
      public SchedulerProvider get() {
        return new AppSchedulerProvider();
      }
    });
    this.mainViewModelFactory =
        MainViewModelFactory.create(providePostRepositoryProvider, schedulerProvider);
    this.newPostViewModelFactory =
        NewPostViewModelFactory.create(providePostRepositoryProvider, schedulerProvider);
    this.userDetailViewModelFactory =
        UserDetailViewModelFactory.create(providePostRepositoryProvider, schedulerProvider);
    this.repostViewModelFactory =
        RepostViewModelFactory.create(providePostRepositoryProvider, schedulerProvider);
    this.settingsViewModelFactory =
        SettingsViewModelFactory.create(providePostRepositoryProvider, schedulerProvider);
    // The view model map is assembled inside `get()`, so it is built once, on the first request
    // for the factory, and then kept.
    this.viewModelFactoryProvider = DoubleCheck.provider(new dagger.internal.Factory<ViewModelFactory>() {
      @Override
      public ViewModelFactory get() {
        return new ViewModelFactory(getMapOfClassOfAndProviderOfViewModel());
      }
    });
  }

  /**
   * Called once the application exists; it only delegates to the private injector below.
   */
  @Override
  public void inject(AndroidApplication arg0) {
    injectAndroidApplication(arg0);
  }

  /**
   * Sets the dispatchers the application uses to inject its activities, services and fragments.
   * Each helper builds a fresh map, so injecting the same application twice hands it new
   * dispatchers with the same entries.
   */
  private AndroidApplication injectAndroidApplication(AndroidApplication instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(
        instance, getDispatchingAndroidInjectorOfActivity());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(
        instance, getDispatchingAndroidInjectorOfBroadcastReceiver());
    DaggerApplication_MembersInjector.injectFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment());
    DaggerApplication_MembersInjector.injectServiceInjector(
        instance, getDispatchingAndroidInjectorOfService());
    DaggerApplication_MembersInjector.injectContentProviderInjector(
        instance, getDispatchingAndroidInjectorOfContentProvider());
    // Runs after the five framework dispatchers are set; the support-fragment dispatcher is then
    // set through the support library's own members injector.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    dagger.android.support.DaggerApplication_MembersInjector.injectSupportFragmentInjector(
        instance, getDispatchingAndroidInjectorOfFragment2());
    return instance;
  }

  /**
   * Collects the modules and the application. `build` fills in a default instance for any module
   * not set, but the application has no default.
   */
  public static final class Builder {
    private DatabaseModule databaseModule;

    private NetworkModule networkModule;

    private PreferencesModule preferencesModule;

    private Application application;

    private Builder() {}

    /**
     * Example: `builder().application(app).build()` yields a component with three new default
     * modules, while `builder().build()` throws `IllegalStateException` naming
     * `android.app.Application`.
     */
    public DaggerAppComponent build() {
      if (databaseModule == null) {
        this.databaseModule = new DatabaseModule();
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      if (preferencesModule == null) {
        this.preferencesModule = new PreferencesModule();
      }
      if (application == null) {
        throw new IllegalStateException(Application.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * This and the three module setters reject null at once with `NullPointerException`, and each
     * returns the builder so calls can be chained.
     */
    public Builder application(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    public Builder databaseModule(DatabaseModule databaseModule) {
      this.databaseModule = Preconditions.checkNotNull(databaseModule);
      return this;
    }

    public Builder networkModule(NetworkModule networkModule) {
      this.networkModule = Preconditions.checkNotNull(networkModule);
      return this;
    }

    public Builder preferencesModule(PreferencesModule preferencesModule) {
      this.preferencesModule = Preconditions.checkNotNull(preferencesModule);
      return this;
    }
  }

  /**
   * One builder per `MainActivity` instance. `seedInstance` must be called before `build`, or
   * `build` throws `IllegalStateException` naming the activity class.
   */
  private final class MainActivitySubcomponentBuilder extends AndroidInjector.Builder<MainActivity> {
    private MainActivity seedInstance;

    @Override
    public AndroidInjector<MainActivity> build() {
      if (seedInstance == null) {
        throw new IllegalStateException(MainActivity.class.getCanonicalName() + " must be set");
      }
      return new MainActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(MainActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  /**
   * Scoped to one `MainActivity`: its three page-builder providers belong to this activity, while
   * view models still come from the outer component's shared factory.
   */
  private final class MainActivitySubcomponentImpl implements AndroidInjector<MainActivity> {
    private Provider<AndroidInjector.Factory<? extends Fragment>> newPostFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> userDetailFragmentSubcomponentBuilderProvider;

    private Provider<AndroidInjector.Factory<? extends Fragment>> settingsFragmentSubcomponentBuilderProvider;

    private MainActivitySubcomponentImpl(MainActivitySubcomponentBuilder builder) {
      initialize(builder);
    }

    /**
     * Maps the three pages of the main activity to their builder providers; any other support
     * fragment shown in `MainActivity` has no entry.
     */
    private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
        getMapOfClassOfAndProviderOfFactoryOf() {
      return MapBuilder
          .<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(3)
          .put(NewPostFragment.class, newPostFragmentSubcomponentBuilderProvider)
          .put(UserDetailFragment.class, userDetailFragmentSubcomponentBuilderProvider)
          .put(SettingsFragment.class, settingsFragmentSubcomponentBuilderProvider)
          .build();
    }

    /**
     * Serves both the activity itself and, through `injectChildFragmentInjector`, the children of
     * each page.
     */
    private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
      return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
          getMapOfClassOfAndProviderOfFactoryOf());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivitySubcomponentBuilder builder) {
      this.newPostFragmentSubcomponentBuilderProvider =
          new Provider<AndroidInjector.Factory<? extends Fragment>>() {
            @Override
            public AndroidInjector.Factory<? extends Fragment> get() {
              return new NewPostFragmentSubcomponentBuilder();
            }
          };
      this.userDetailFragmentSubcomponentBuilderProvider =
          new Provider<AndroidInjector.Factory<? extends Fragment>>() {
            @Override
            public AndroidInjector.Factory<? extends Fragment> get() {
              return new UserDetailFragmentSubcomponentBuilder();
            }
          };
      this.settingsFragmentSubcomponentBuilderProvider =
          new Provider<AndroidInjector.Factory<? extends Fragment>>() {
            @Override
            public AndroidInjector.Factory<? extends Fragment> get() {
              return new SettingsFragmentSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    /**
     * The support-fragment injector is this subcomponent's three-page dispatcher, while the
     * framework-fragment injector is the outer component's empty one.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, DaggerAppComponent.this.getDispatchingAndroidInjectorOfFragment());
      // Hands `MainActivity` the component's single `ViewModelFactory`.
      MainActivityInjector.injectMembers(instance, viewModelFactoryProvider.get());
      return instance;
    }

    private final class NewPostFragmentSubcomponentBuilder extends AndroidInjector.Builder<NewPostFragment> {
      private NewPostFragment seedInstance;

      @Override
      public AndroidInjector<NewPostFragment> build() {
        if (seedInstance == null) {
          throw new IllegalStateException(NewPostFragment.class.getCanonicalName() + " must be set");
        }
        return new NewPostFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(NewPostFragment arg0) {
        this.seedInstance = Preconditions.checkNotNull(arg0);
      }
    }

    private final class NewPostFragmentSubcomponentImpl implements AndroidInjector<NewPostFragment> {
      private NewPostFragmentSubcomponentImpl(NewPostFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(NewPostFragment arg0) {
        injectNewPostFragment(arg0);
      }

      /**
       * Child fragments of a page resolve through the activity's page map, so only the three page
       * classes can be injected below a page.
       */
      private NewPostFragment injectNewPostFragment(NewPostFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        NewPostFragmentInjector.injectDependency(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class UserDetailFragmentSubcomponentBuilder extends AndroidInjector.Builder<UserDetailFragment> {
      private UserDetailFragment seedInstance;

      @Override
      public AndroidInjector<UserDetailFragment> build() {
        if (seedInstance == null) {
          throw new IllegalStateException(UserDetailFragment.class.getCanonicalName() + " must be set");
        }
        return new UserDetailFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(UserDetailFragment arg0) {
        this.seedInstance = Preconditions.checkNotNull(arg0);
      }
    }

    private final class UserDetailFragmentSubcomponentImpl implements AndroidInjector<UserDetailFragment> {
      private UserDetailFragmentSubcomponentImpl(UserDetailFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(UserDetailFragment arg0) {
        injectUserDetailFragment(arg0);
      }

      private UserDetailFragment injectUserDetailFragment(UserDetailFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        UserDetailFragmentInjector.injectDependency(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }

    private final class SettingsFragmentSubcomponentBuilder extends AndroidInjector.Builder<SettingsFragment> {
      private SettingsFragment seedInstance;

      @Override
      public AndroidInjector<SettingsFragment> build() {
        if (seedInstance == null) {
          throw new IllegalStateException(SettingsFragment.class.getCanonicalName() + " must be set");
        }
        return new SettingsFragmentSubcomponentImpl(this);
      }

      @Override
      public void seedInstance(SettingsFragment arg0) {
        this.seedInstance = Preconditions.checkNotNull(arg0);
      }
    }

    private final class SettingsFragmentSubcomponentImpl implements AndroidInjector<SettingsFragment> {
      private SettingsFragmentSubcomponentImpl(SettingsFragmentSubcomponentBuilder builder) {}

      @Override
      public void inject(SettingsFragment arg0) {
        injectSettingsFragment(arg0);
      }

      private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfFragment());
        SettingsFragmentInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
        return instance;
      }
    }
  }

  /**
   * Same seed-before-build rule as `MainActivitySubcomponentBuilder`, one builder per
   * `RepostActivity` instance.
   */
  private final class RepostActivitySubcomponentBuilder extends AndroidInjector.Builder<RepostActivity> {
    private RepostActivity seedInstance;

    @Override
    public AndroidInjector<RepostActivity> build() {
      if (seedInstance == null) {
        throw new IllegalStateException(RepostActivity.class.getCanonicalName() + " must be set");
      }
      return new RepostActivitySubcomponentImpl(this);
    }

    @Override
    public void seedInstance(RepostActivity arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class RepostActivitySubcomponentImpl implements AndroidInjector<RepostActivity> {
    private RepostActivitySubcomponentImpl(RepostActivitySubcomponentBuilder builder) {}

    @Override
    public void inject(RepostActivity arg0) {
      injectRepostActivity(arg0);
    }

    /**
     * `RepostActivity` receives the component-level dispatchers, whose support and framework
     * fragment maps are both empty, so no fragment inside it resolves an injector. It still gets
     * the shared `ViewModelFactory`.
     */
    private RepostActivity injectRepostActivity(RepostActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment2());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(
          instance, getDispatchingAndroidInjectorOfFragment());
      RepostActivityInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
      return instance;
    }
  }

  /**
   * Must be seeded with the service before `build`. `build` returns the subcomponent typed as
   * `ClipboardServiceComponent.ClipboardServiceBuilder`, which is what carries `inject`.
   */
  private final class ClipboardServiceBuilderBuilder
      extends ClipboardServiceComponent.ClipboardServiceBuilder.ClipboardServiceBuilderImpl {
    private ClipboardListenerService seedInstance;

    @Override
    public ClipboardServiceComponent.ClipboardServiceBuilder build() {
      if (seedInstance == null) {
        throw new IllegalStateException(
            ClipboardListenerService.class.getCanonicalName() + " must be set");
      }
      return new ClipboardServiceSubcomponentImpl(this);
    }

    @Override
    public void seedInstance(ClipboardListenerService arg0) {
      this.seedInstance = Preconditions.checkNotNull(arg0);
    }
  }

  private final class ClipboardServiceSubcomponentImpl
      implements ClipboardServiceComponent.ClipboardServiceBuilder {
    private ClipboardServiceSubcomponentImpl(ClipboardServiceBuilderBuilder builder) {}

    @Override
    public void inject(ClipboardListenerService arg0) {
      injectClipboardListenerService(arg0);
    }

    /**
     * The service receives only its listener: no fragment dispatcher and no view model factory.
     */
    private ClipboardListenerService injectClipboardListenerService(ClipboardListenerService instance) {
      ClipboardListenerInjector.injectListener(instance, getClipboardListener());
      return instance;
    }
  }
}
