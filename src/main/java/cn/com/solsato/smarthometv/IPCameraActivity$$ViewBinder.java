/*
 * Looks up six required image views by layout id on the given source, casts each to its field type
 * and stores it on the target activity, and unbind clears the same six fields. Ids and field names
 * match the @Bind annotations on IPCameraActivity.
 */
package cn.com.solsato.smarthometv;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

public class IPCameraActivity$$ViewBinder<T extends IPCameraActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.iv_camera_listen, "field 'ivListen'");
        target.ivListen = finder.castView(view, R.id.iv_camera_listen, "field 'ivListen'");
        view = finder.findRequiredView(source, R.id.iv_camera_speak, "field 'ivSpeak'");
        target.ivSpeak = finder.castView(view, R.id.iv_camera_speak, "field 'ivSpeak'");
        view = finder.findRequiredView(source, R.id.iv_camera_updown, "field 'ivUpDown'");
        target.ivUpDown = finder.castView(view, R.id.iv_camera_updown, "field 'ivUpDown'");
        view = finder.findRequiredView(source, R.id.iv_camera_record, "field 'ivRecord'");
        target.ivRecord = finder.castView(view, R.id.iv_camera_record, "field 'ivRecord'");
        view = finder.findRequiredView(source, R.id.iv_camera_photo, "field 'ivPhoto'");
        target.ivPhoto = finder.castView(view, R.id.iv_camera_photo, "field 'ivPhoto'");
        view = finder.findRequiredView(source, R.id.iv_camera_leftright, "field 'ivLeftRight'");
        target.ivLeftRight = finder.castView(view, R.id.iv_camera_leftright, "field 'ivLeftRight'");
    }

    @Override
    public void unbind(T target) {
        target.ivListen = null;
        target.ivSpeak = null;
        target.ivUpDown = null;
        target.ivRecord = null;
        target.ivPhoto = null;
        target.ivLeftRight = null;
    }
}
