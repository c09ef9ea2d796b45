/*
 * Binds HomeActivity's layout views and click handlers by resource id through the Finder passed in
 * by ButterKnife. inject looks up each view and fails if it is absent. It stores four of the views
 * into the target's fields and attaches a debouncing click listener that forwards clicks to the
 * matching target method. reset later clears those four fields, so inject has to run on an
 * inflated layout before the fields are used.
 */
package com.cyvotia.puissance4.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.cyvotia.puissance4.R;

/**
 * Generic over T so the same binder also serves subclasses of HomeActivity; the target is final
 * because the anonymous listeners capture it.
 */
public class HomeActivity$$ViewInjector<T extends HomeActivity> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws rather than returning null when the id is missing, and the
    // description string names the field and method in that error.
    view = finder.findRequiredView(source, R.id.btn_podium, "field 'mBtnPodium' and method 'podiom'");
    target.mBtnPodium = finder.<ImageButton>castView(view, R.id.btn_podium, "field 'mBtnPodium'");
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // dispatched, so a double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.podiom();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_chalenge, "field 'mBtnChalenge' and method 'success'");
    target.mBtnChalenge = finder.<ImageButton>castView(view, R.id.btn_chalenge, "field 'mBtnChalenge'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.success();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_google_plus, "field 'mBtnGooglePlus' and method 'google'");
    target.mBtnGooglePlus = finder.<ImageButton>castView(view, R.id.btn_google_plus, "field 'mBtnGooglePlus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.google();
      }
    });
    // The ad container gets a field but no click handler.
    view = finder.findRequiredView(source, R.id.adView, "field 'mFrameLayout'");
    target.mFrameLayout = finder.<FrameLayout>castView(view, R.id.adView, "field 'mFrameLayout'");
    // From here on the views only get click handlers, so no field is stored and the local variable
    // is simply reused.
    view = finder.findRequiredView(source, R.id.btn_play, "method 'play'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.play();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_param, "method 'settings'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settings();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_help, "method 'help'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.help();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_share, "method 'share'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_other_games, "method 'otherGame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.otherGame();
      }
    });
    view = finder.findRequiredView(source, R.id.pub, "method 'pub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pub();
      }
    });
    view = finder.findRequiredView(source, R.id.no_pub, "method 'noPub'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.noPub();
      }
    });
  }

  /**
   * Only the four stored fields are cleared; the listeners stay attached to the views themselves.
   */
  @Override public void reset(T target) {
    target.mBtnPodium = null;
    target.mBtnChalenge = null;
    target.mBtnGooglePlus = null;
    target.mFrameLayout = null;
  }
}
