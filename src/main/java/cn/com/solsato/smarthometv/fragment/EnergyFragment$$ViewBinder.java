/*
 * Wires the energy screen's layout into an EnergyFragment. bind looks up each required view by its
 * ID in the source, casts it to the field's type and stores it on the target. It also attaches
 * debounced click listeners to the day and month buttons, which call the fragment's query methods.
 * unbind clears the same nine fields so the fragment stops holding the views; it is meant to
 * follow bind and leaves the click listeners on the views.
 */
package cn.com.solsato.smarthometv.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.com.solsato.smarthometv.R;

public class EnergyFragment$$ViewBinder<T extends EnergyFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the description string if the layout lacks the
    // ID, so every view bound here must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.lv_energy_room, "field 'lvRoom'");
    target.lvRoom = finder.castView(view, R.id.lv_energy_room, "field 'lvRoom'");
    view = finder.findRequiredView(source, R.id.chart_energy, "field 'energyChart'");
    target.energyChart = finder.castView(view, R.id.chart_energy, "field 'energyChart'");
    view = finder.findRequiredView(source, R.id.tv_energy_today_energy, "field 'tvEnergy'");
    target.tvEnergy = finder.castView(view, R.id.tv_energy_today_energy, "field 'tvEnergy'");
    view = finder.findRequiredView(source, R.id.tv_energy_today_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_energy_today_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.pb_energy, "field 'pb'");
    target.pb = finder.castView(view, R.id.pb_energy, "field 'pb'");
    // This view serves as both a field and a click target, so the same lookup is used for the cast
    // and for the listener below.
    view = finder.findRequiredView(source, R.id.btn_energy_data_type_day, "field 'btnTypeDay' and method 'queryDayEnergy'");
    target.btnTypeDay = finder.castView(view, R.id.btn_energy_data_type_day, "field 'btnTypeDay'");
    // The debounced listener drops rapid repeat presses, so a quick double press starts one day
    // query rather than two.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.queryDayEnergy();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_energy_data_type_mounth, "field 'btnTypeMounth' and method 'queryMounthEnergy'");
    target.btnTypeMounth = finder.castView(view, R.id.btn_energy_data_type_mounth, "field 'btnTypeMounth'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.queryMounthEnergy();
        }
      });
    view = finder.findRequiredView(source, R.id.tv_energy_unit_y, "field 'tvYUnit'");
    target.tvYUnit = finder.castView(view, R.id.tv_energy_unit_y, "field 'tvYUnit'");
    view = finder.findRequiredView(source, R.id.tv_energy_unit_x, "field 'tvXUnit'");
    target.tvXUnit = finder.castView(view, R.id.tv_energy_unit_x, "field 'tvXUnit'");
  }

  /**
   * Only the field references are cleared; the listeners attached in bind still call the target.
   */
  @Override public void unbind(T target) {
    target.lvRoom = null;
    target.energyChart = null;
    target.tvEnergy = null;
    target.tvPrice = null;
    target.pb = null;
    target.btnTypeDay = null;
    target.btnTypeMounth = null;
    target.tvYUnit = null;
    target.tvXUnit = null;
  }
}
