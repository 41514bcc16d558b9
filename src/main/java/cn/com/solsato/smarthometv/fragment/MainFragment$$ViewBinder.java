/*
 * Connects MainFragment's fields and click methods to its inflated layout. bind looks up each
 * required view in source, casts it to the field's type and stores it on target. For the eight
 * tile layouts it also attaches a click listener that calls the matching click method; the six
 * text views are fields only. unbind sets the same fourteen fields back to null, so the fragment
 * stops holding views from a destroyed layout.
 */
package cn.com.solsato.smarthometv.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.solsato.smarthometv.R;

public class MainFragment$$ViewBinder<T extends cn.com.solsato.smarthometv.fragment.MainFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the id is missing from source, and castView throws if the view is
   * not of the field's type. The quoted description appears in that error message and names the
   * field and method that needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused: each tile's listener is set on view before view is reassigned to the
    // next lookup, so the order within each find, cast and setOnClickListener group matters.
    View view;
    view = finder.findRequiredView(source, R.id.rl_main_energy, "field 'rlMainEnergy' and method 'clickEnergy'");
    target.rlMainEnergy = finder.castView(view, R.id.rl_main_energy, "field 'rlMainEnergy'");
    // DebouncingOnClickListener drops a second click that arrives before its posted re-enable
    // runs, so a fast double press calls clickEnergy once; the same holds for every tile listener
    // below.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEnergy();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_environment, "field 'rlMainEnvironment' and method 'clickEnvironment'");
    target.rlMainEnvironment = finder.castView(view, R.id.rl_main_environment, "field 'rlMainEnvironment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickEnvironment();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_dev, "field 'rlMainDev' and method 'clickDev'");
    target.rlMainDev = finder.castView(view, R.id.rl_main_dev, "field 'rlMainDev'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickDev();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_scene, "field 'rlMainScene' and method 'clickScene'");
    target.rlMainScene = finder.castView(view, R.id.rl_main_scene, "field 'rlMainScene'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickScene();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_msg, "field 'rlMainMsg' and method 'clickMsg'");
    target.rlMainMsg = finder.castView(view, R.id.rl_main_msg, "field 'rlMainMsg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMsg();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_mall, "field 'rlMainMall' and method 'clickMall'");
    target.rlMainMall = finder.castView(view, R.id.rl_main_mall, "field 'rlMainMall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickMall();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_life, "field 'rlMainLife' and method 'clickLife'");
    target.rlMainLife = finder.castView(view, R.id.rl_main_life, "field 'rlMainLife'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickLife();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_main_set, "field 'rlMainSet' and method 'clickSet'");
    target.rlMainSet = finder.castView(view, R.id.rl_main_set, "field 'rlMainSet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clickSet();
      }
    });
    // From here the views are text fields only; no listener is attached, so they show values set
    // by MainFragment and do not react to clicks.
    view = finder.findRequiredView(source, R.id.tv_main_energy_value, "field 'tvHigherEnergy'");
    target.tvHigherEnergy = finder.castView(view, R.id.tv_main_energy_value, "field 'tvHigherEnergy'");
    view = finder.findRequiredView(source, R.id.tv_main_socket_count, "field 'tvSocketCount'");
    target.tvSocketCount = finder.castView(view, R.id.tv_main_socket_count, "field 'tvSocketCount'");
    view = finder.findRequiredView(source, R.id.tv_main_current_electric_period, "field 'tvCurrentElectricPeriod'");
    target.tvCurrentElectricPeriod = finder.castView(view, R.id.tv_main_current_electric_period, "field 'tvCurrentElectricPeriod'");
    view = finder.findRequiredView(source, R.id.tv_pm_value, "field 'tvPM25'");
    target.tvPM25 = finder.castView(view, R.id.tv_pm_value, "field 'tvPM25'");
    view = finder.findRequiredView(source, R.id.tv_temp, "field 'tvTemp'");
    target.tvTemp = finder.castView(view, R.id.tv_temp, "field 'tvTemp'");
    view = finder.findRequiredView(source, R.id.tv_humitidy, "field 'tvHumitidy'");
    target.tvHumitidy = finder.castView(view, R.id.tv_humitidy, "field 'tvHumitidy'");
  }

  @Override public void unbind(T target) {
    // Nulls exactly the fields that bind assigned; the listeners stay attached to the views
    // themselves.
    target.rlMainEnergy = null;
    target.rlMainEnvironment = null;
    target.rlMainDev = null;
    target.rlMainScene = null;
    target.rlMainMsg = null;
    target.rlMainMall = null;
    target.rlMainLife = null;
    target.rlMainSet = null;
    target.tvHigherEnergy = null;
    target.tvSocketCount = null;
    target.tvCurrentElectricPeriod = null;
    target.tvPM25 = null;
    target.tvTemp = null;
    target.tvHumitidy = null;
  }
}
