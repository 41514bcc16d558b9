/*
 * Names the row layouts. Each constant owns a pool of views that getView takes from last in, first
 * out, addView fills with up to maxCount distinct views, and remove drops one.
 */
package com.sw.luupdevice;

import android.view.View;

import java.util.LinkedList;

public enum SWLayout {
    swluupdevice_button {
        public int layout() {
            return 0;
        }
    },
    swluupdevice_seekbar {
        public int layout() {
            return 0;
        }
    },
    swluupdevice_textview {
        public int layout() {
            return 0;
        }
    },
    swluupdevice_windowcovering {
        public int layout() {
            return 0;
        }
    };

    private static int maxCount = 10;

    public int layout() {
        return 0;
    }

    /**
     * Each constant gets its own list, shared by every caller of that constant.
     */
    private LinkedList<View> set = new LinkedList<View>();

    public View getView() {
        return set.size() > 0 ? set.removeLast() : null;
    }

    public void remove(View v) {
        set.remove(v);
    }

    public void addView(View view) {
        if (!set.contains(view) && set.size() < maxCount) {
            set.add(view);
        }
    }
}
