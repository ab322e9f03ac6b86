/*
 * Builds a WhatsNewViewBinder that hands presenters to the five WhatsNew widget views. The builder
 * takes a WhatsNewDependencies, such as the one built by WhatsNewComponent, plus an optional
 * WhatsNewPresenterModule. In initialize, four small providers read the status model, schedulers
 * and analytics from the dependencies, and five factories combine them into one presenter provider
 * per widget. Each bind method passes its widget to a private inject helper that gives it a
 * presenter through the matching binder class; the generic foreground widget also receives a
 * LottieHelper.
 */
package app.whatsnew.di;

import analytics2.Analytics;

import app.whatsnew.binding.WhatsNewDarkModeBackgroundBinder;
import app.whatsnew.binding.WhatsNewDarkModeForegroundBinder;
import app.whatsnew.binding.WhatsNewGenericForegroundBinder;
import app.whatsnew.binding.WhatsNewWallPaperBackgroundBinder;
import app.whatsnew.binding.WhatsNewWallPaperForegroundBinder;

import au.com.valrevan.whatsnew.model.WhatsNewUIStatusModel;
import au.com.valrevan.whatsnew.view.widget.WhatsNewDarkModeBackground;
import au.com.valrevan.whatsnew.view.widget.WhatsNewDarkModeForeground;
import au.com.valrevan.whatsnew.view.widget.WhatsNewGenericForeground;
import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperBackground;
import au.com.valrevan.whatsnew.view.widget.WhatsNewWallPaperForeground;

import eu.b_2;
import eu.e_2;
import eu.f_2;

import fu.u_2;

import whatsnew.presenter.BaseForegroundPresenter;
import whatsnew.presenter.BaseWallpaperListPresenter;
import whatsnew.presenter.BaseWallpaperPresenter;
import whatsnew.presenter.BaseWhatsNewPresenter;
import whatsnew.presenter.BaseWhatsNewWidgetPresenter;

public final class WhatsNewWidgetComponent {

    /**
     * Start here: set the dependencies, optionally the presenter module, then call build.
     */
    public static WhatsNewWidgetComponentBuilder builder() {
        return new WhatsNewWidgetComponentBuilder();
    }

    /**
     * Presenter providers are set up once, in the constructor, and shared by every bind call made
     * on this binder.
     */
    private static final class WhatsNewViewBinderImpl implements WhatsNewViewBinder {

        private final WhatsNewViewBinderImpl binderImpl = this;

        /**
         * Package-private provider fields, each assigned exactly once in initialize.
         */
        f_2<WhatsNewUIStatusModel> statusModelProvider;

        f_2<u_2> ioSchedulerProvider;

        f_2<Analytics> analyticsProvider;

        f_2<BaseWhatsNewPresenter> baseWhatsNewPresenterProvider;

        f_2<u_2> mainSchedulerProvider;

        f_2<BaseWhatsNewWidgetPresenter> widgetPresenterProvider;

        f_2<BaseWallpaperPresenter> wallpaperPresenterProvider;

        f_2<BaseWallpaperListPresenter> wallpaperListPresenterProvider;

        f_2<BaseForegroundPresenter> foregroundPresenterProvider;

        /**
         * Kept for injectGenericForeground, which reads the LottieHelper on each call; the
         * providers hold their own reference to the dependencies.
         */
        private final WhatsNewDependencies dependencies;

        WhatsNewViewBinderImpl(WhatsNewPresenterModule whatsNewPresenterModule, WhatsNewDependencies dependencies) {
            this.dependencies = dependencies;

            initialize(whatsNewPresenterModule, dependencies);
        }

        private void initialize(final WhatsNewPresenterModule whatsNewPresenterModule, final WhatsNewDependencies dependencies) {
            // The three shared providers must exist before any factory is created, because each
            // create call keeps the field values current at that moment; moving them lower would
            // pass null into the factories.
            this.statusModelProvider = new StatusModelProvider(dependencies);
            this.ioSchedulerProvider = new IoSchedulerProvider(dependencies);
            this.analyticsProvider = new AnalyticsProvider(dependencies);
            // This factory takes no main scheduler, so it does not depend on mainSchedulerProvider
            // being set yet.
            this.baseWhatsNewPresenterProvider = b_2.c(
                    WhatsNewDarkModeBackgroundFactory.create(
                            whatsNewPresenterModule,
                            statusModelProvider,
                            ioSchedulerProvider,
                            analyticsProvider)
            );
            // Assigned after the first factory but before the two factories that need a main
            // scheduler; placing it after them would hand them null.
            this.mainSchedulerProvider = new MainSchedulerProvider(dependencies);
            this.widgetPresenterProvider = b_2.c(
                    WhatsNewDarkModeForegroundFactory.create(
                            whatsNewPresenterModule,
                            statusModelProvider,
                            ioSchedulerProvider,
                            mainSchedulerProvider,
                            analyticsProvider)
            );
            this.wallpaperPresenterProvider = b_2.c(
                    WhatsNewWallPaperBackgroundFactory.create(
                            whatsNewPresenterModule,
                            statusModelProvider,
                            ioSchedulerProvider,
                            analyticsProvider)
            );
            this.wallpaperListPresenterProvider = b_2.c(
                    WhatsNewWallPaperForegroundFactory.create(
                            whatsNewPresenterModule,
                            statusModelProvider,
                            ioSchedulerProvider,
                            mainSchedulerProvider,
                            analyticsProvider)
            );
            // The generic foreground factory receives the same inputs as the background factories,
            // with no main scheduler.
            this.foregroundPresenterProvider = b_2.c(
                    WhatsNewGenericForegroundFactory.create(
                            whatsNewPresenterModule,
                            statusModelProvider,
                            ioSchedulerProvider,
                            analyticsProvider)
            );
        }

        /**
         * Each bind method delegates to its inject helper and discards the widget it returns.
         */
        @Override
        public void bindDarkModeBackground(WhatsNewDarkModeBackground whatsNewDarkModeBackground) {
            injectDarkModeBackground(whatsNewDarkModeBackground);
        }

        @Override
        public void bindDarkModeForeground(WhatsNewDarkModeForeground whatsNewDarkModeForeground) {
            injectDarkModeForeground(whatsNewDarkModeForeground);
        }

        @Override
        public void bindWallPaperBackground(WhatsNewWallPaperBackground whatsNewWallPaperBackground) {
            injectWallPaperBackground(whatsNewWallPaperBackground);
        }

        @Override
        public void bindWallPaperForeground(WhatsNewWallPaperForeground whatsNewWallPaperForeground) {
            injectWallPaperForeground(whatsNewWallPaperForeground);
        }

        @Override
        public void bindGenericForeground(WhatsNewGenericForeground whatsNewGenericForeground) {
            injectGenericForeground(whatsNewGenericForeground);
        }

        /**
         * Asks the provider for a presenter at the moment of binding and hands it, with the
         * widget, to WhatsNewDarkModeBackgroundBinder.setPresenter.
         */
        private WhatsNewDarkModeBackground injectDarkModeBackground(WhatsNewDarkModeBackground instance) {
            WhatsNewDarkModeBackgroundBinder.setPresenter(instance, baseWhatsNewPresenterProvider.get());
            return instance;
        }

        /**
         * Draws from widgetPresenterProvider, whose factory received both the io and the main
         * scheduler.
         */
        private WhatsNewDarkModeForeground injectDarkModeForeground(WhatsNewDarkModeForeground instance) {
            WhatsNewDarkModeForegroundBinder.setPresenter(instance, widgetPresenterProvider.get());
            return instance;
        }

        /**
         * Besides the presenter, this widget gets a LottieHelper read from the dependencies on
         * every call rather than through a provider field.
         */
        private WhatsNewGenericForeground injectGenericForeground(WhatsNewGenericForeground instance) {
            WhatsNewGenericForegroundBinder.setPresenter(instance, foregroundPresenterProvider.get());
            WhatsNewGenericForegroundBinder.setLottieHelper(instance, e_2.d(dependencies.getLottieHelper()));
            return instance;
        }

        private WhatsNewWallPaperBackground injectWallPaperBackground(WhatsNewWallPaperBackground instance) {
            WhatsNewWallPaperBackgroundBinder.setPresenter(instance, wallpaperPresenterProvider.get());
            return instance;
        }

        /**
         * Draws from wallpaperListPresenterProvider, the other factory that needed both
         * schedulers.
         */
        private WhatsNewWallPaperForeground injectWallPaperForeground(WhatsNewWallPaperForeground instance) {
            WhatsNewWallPaperForegroundBinder.setPresenter(instance, wallpaperListPresenterProvider.get());
            return instance;
        }

        /**
         * Each of these providers forwards get to one WhatsNewDependencies getter at call time;
         * with WhatsNewComponent's implementation, the status model comes from its shared
         * status-model provider while schedulers and analytics come straight from the
         * AppComponent.
         */
        private static final class StatusModelProvider implements f_2<WhatsNewUIStatusModel> {
            private final WhatsNewDependencies dependencies;

            StatusModelProvider(WhatsNewDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public WhatsNewUIStatusModel get() {
                return e_2.d(dependencies.getUiStatusModel());
            }
        }

        private static final class IoSchedulerProvider implements f_2<u_2> {
            private final WhatsNewDependencies dependencies;

            IoSchedulerProvider(WhatsNewDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public u_2 get() {
                return e_2.d(dependencies.getIoScheduler());
            }
        }

        private static final class AnalyticsProvider implements f_2<Analytics> {
            private final WhatsNewDependencies dependencies;

            AnalyticsProvider(WhatsNewDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public Analytics get() {
                return e_2.d(dependencies.getAnalytics());
            }
        }

        private static final class MainSchedulerProvider implements f_2<u_2> {
            private final WhatsNewDependencies dependencies;

            MainSchedulerProvider(WhatsNewDependencies dependencies) {
                this.dependencies = dependencies;
            }

            @Override
            public u_2 get() {
                return e_2.d(dependencies.getMainScheduler());
            }
        }
    }

    /**
     * widgetModule takes the WhatsNewDependencies and widgetPresenterModule takes the optional
     * presenter module.
     */
    public static final class WhatsNewWidgetComponentBuilder {
        private WhatsNewPresenterModule whatsNewPresenterModule;

        private WhatsNewDependencies whatsNewDependencies;

        private WhatsNewWidgetComponentBuilder() {
        }

        public WhatsNewWidgetComponentBuilder widgetModule(WhatsNewDependencies whatsNewDependencies) {
            this.whatsNewDependencies = e_2.b(whatsNewDependencies);
            return this;
        }

        public WhatsNewWidgetComponentBuilder widgetPresenterModule(WhatsNewPresenterModule whatsNewPresenterModule) {
            this.whatsNewPresenterModule = e_2.b(whatsNewPresenterModule);
            return this;
        }

        /**
         * A missing presenter module is replaced with a new WhatsNewPresenterModule; the
         * dependencies get no default and are passed to e_2.a with WhatsNewDependencies.class
         * before the binder is constructed.
         */
        public WhatsNewViewBinder build() {
            if (whatsNewPresenterModule == null) {
                this.whatsNewPresenterModule = new WhatsNewPresenterModule();
            }
            e_2.a(whatsNewDependencies, WhatsNewDependencies.class);
            return new WhatsNewViewBinderImpl(whatsNewPresenterModule, whatsNewDependencies);
        }
    }
}
