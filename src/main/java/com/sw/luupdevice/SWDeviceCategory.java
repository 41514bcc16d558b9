/*
 * Maps integer device category codes to enum constants. Each constant bundles a code, a display
 * name, a UI grouping, an energy flag, a layout pool and a factory for its UI object.
 * getSWDeviceCategory turns a code into a constant, falling back to Unkow. The caller then asks
 * that constant for layout(), whose SWLayout holds reusable views, and for createView, which wraps
 * the device in a BaseUIDevice subclass. getUICatogory(BaseDevice) yields the UI group from each
 * constant's fixed value, and the base methods hold the defaults that constant bodies override
 * only where they differ.
 */
package com.sw.luupdevice;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.sw.uiluupdevice.BaseUIDevice;
import com.sw.uiluupdevice.SWUIAirConditioning;
import com.sw.uiluupdevice.SWUICamera;
import com.sw.uiluupdevice.SWUICo2;
import com.sw.uiluupdevice.SWUIDimmableLight;
import com.sw.uiluupdevice.SWUIDoorLock;
import com.sw.uiluupdevice.SWUIHumiditySensor;
import com.sw.uiluupdevice.SWUIIpWindowCovering;
import com.sw.uiluupdevice.SWUILightSensor;
import com.sw.uiluupdevice.SWUIPm25;
import com.sw.uiluupdevice.SWUIPowerMeter;
import com.sw.uiluupdevice.SWUISecurityAlarm;
import com.sw.uiluupdevice.SWUISecurityArmOnly;
import com.sw.uiluupdevice.SWUISecurityBypassAble;
import com.sw.uiluupdevice.SWUISwitch;
import com.sw.uiluupdevice.SWUITemperatureSensor;
import com.sw.uiluupdevice.SWUIWindowCovering;

/**
 * Every constant with a body is an anonymous subclass of this enum, so the category, name and
 * uiCatogory fields declared in a body belong to that one constant and are set when the enum class
 * initialises.
 */
public enum SWDeviceCategory {
    /**
     * 明暗
     */
    DimmableLight {
        // Code looked up by getSWDeviceCategory; for example getSWDeviceCategory(2) scans the
        // constants and returns DimmableLight.
        int category = 2;
        String name = "DimmableLight";
        // Dimmable lights and switches share the UILight group.
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UILight;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public SWLayout layout() {
            // DimmableLight is the only constant that draws its views from the seekbar pool.
            return SWLayout.swluupdevice_seekbar;
        }

        // The param is cast without a type check, so a BaseDevice that is not an SWLuupDevice
        // throws ClassCastException here, unlike the base createView, which returns null in that
        // case.
        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUIDimmableLight(context, handler, view, position,
                    (SWLuupDevice) param);
        }
    },
    /**
     * 开关
     */
    Switch {
        int category = 3;
        String name = "Switch";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UILight;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        // Switch alone overrides the per-device lookup, so a switch can move to the security group
        // depending on its device name.
        @Override
        public SWUIDeviceCategory getUICatogory(BaseDevice param) {
            // The null check on getName() comes first so a nameless device falls through. indexOf
            // != -1 matches the fixed Chinese substring anywhere in the name.
            if (param.getName() != null && param.getName().indexOf("报警器") != -1) {
                return SWUIDeviceCategory.UISecurity;
            }
            // super reaches the enum's base method, which calls the no-argument getUICatogory
            // overridden just above. A named device without the substring, or one with a null
            // name, therefore gets UILight.
            return super.getUICatogory(param);
        }
    },
    /**
     * 安全传感器
     */
    SecuritySensor {
        int category = 4;
        String name = "SecuritySensor";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UISecurity;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        // SecuritySensor overrides neither layout nor createView, so it uses the button pool and
        // the base SWUISwitch view, or null when param is not an SWLuupDevice.
        @Override
        public boolean getEnergyFlag() {
            return true;
        }
    },
    /**
     * 摄像机
     */
    Camera {
        int category = 6;
        String name = "Camera";
        // Cameras are grouped with the security devices rather than the environment ones.
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UISecurity;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_button;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            // Unlike most constants, the camera view expects a VirtualDevice, so any other param
            // type throws ClassCastException on this cast.
            return new SWUICamera(context, handler, view, position,
                    (VirtualDevice) param);
        }
    },
    /**
     * 门锁
     */
    DoorLock {
        int category = 7;
        String name = "DoorLock";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UISecurity;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_button;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUIDoorLock(context, handler, view,
                    position, (SWLuupDevice) param);
        }
    },
    /**
     * 窗户
     */
    WindowCovering {
        int category = 8;
        String name = "WindowCovering";
        // Window coverings and the IP covering both sit in the UIEnvironment group.
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnvironment;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public SWLayout layout() {
            // The windowcovering pool is shared by WindowCovering and IpWindowConverIng.
            return SWLayout.swluupdevice_windowcovering;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            // The instanceof guard makes a non-SWLuupDevice param return null instead of throwing,
            // so callers must handle a missing view.
            return param instanceof SWLuupDevice ? new SWUIWindowCovering(
                    context, handler, view, position, (SWLuupDevice) param)
                    : null;
        }
    },
    /**
     * 远程控制
     */
    RemoteControl {
        int category = 9;
        String name = "RemoteControl";
        // A null group means getUICatogory(param) returns null for remote controls, just as it
        // does for IRTransmitter, MultiChannel and Unkow.
        SWUIDeviceCategory uiCatogory = null;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }
    },
    /**
     * 红外传送机
     */
    IRTransmitter {
        // Only code, name and group are overridden here. The energy flag stays false, the layout
        // is the button pool and the view is the base SWUISwitch.
        int category = 10;
        String name = "IRTransmitter";
        SWUIDeviceCategory uiCatogory = null;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }
    },
    /**
     * 湿度传感器
     */
    HumiditySensor {
        // Codes are not contiguous: 16 follows 10, and any code without a constant resolves to
        // Unkow.
        int category = 16;
        String name = "HumiditySensor";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnvironment;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }

        @Override
        public SWLayout layout() {
            // The textview pool is shared by ten constants: the humidity, temperature, light and
            // power readings, PM25, Co2, Co, O3, JiaQuan and JiaWan.
            return SWLayout.swluupdevice_textview;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUIHumiditySensor(context, handler, view, position,
                    (SWLuupDevice) param);
        }
    },
    /**
     * 温度计
     */
    TemperatureSensor {
        // getSWDeviceCategory(17) returns TemperatureSensor.
        int category = 17;
        String name = "TemperatureSensor";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnvironment;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_textview;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUITemperatureSensor(context, handler, view, position,
                    (SWLuupDevice) param);
        }
    },
    /**
     * 亮度计
     */
    LightSensor {
        // Code 18 is the light sensor's lookup key.
        int category = 18;
        String name = "LightSensor";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnvironment;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_textview;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUILightSensor(context, view, position,
                    (SWLuupDevice) param);
        }
    },
    /**
     * 能量传感器
     */
    PowerMeter {
        // Negative codes go through the same lookup as positive ones, so getSWDeviceCategory(-8)
        // returns PowerMeter.
        int category = -8;
        String name = "PowerMeter";
        // PowerMeter is the only constant in the UIEnergyConsumption group.
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnergyConsumption;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_textview;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUIPowerMeter(context, handler, view, position,
                    (SWLuupDevice) param);
        }
    },
    /**
     * 安全报警器
     */
    SecurityAlarm {
        // Field order inside a body does not matter: all three fields are set before any method of
        // the constant can run.
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UISecurity;
        int category = -1;
        String name = "SecurityAlarm";

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_button;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUISecurityAlarm(context, handler, view, position,
                    (SWLuupDevice) param);
        }
    },
    /**
     * 安全布防防区
     */
    BypassAble {
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UISecurity;
        // The codes -1, -2 and -3 belong to SecurityAlarm, ArmOnly and BypassAble, all in the
        // UISecurity group with button layouts.
        int category = -3;
        String name = "BypassAble";

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_button;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUISecurityBypassAble(context, handler, view, position,
                    (SWLuupDevice) param);
        }
    },
    /**
     * 安全布防防区
     */
    ArmOnly {
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UISecurity;
        int category = -2;
        String name = "AlarmOnly";

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_button;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUISecurityArmOnly(context, handler, view, position,
                    (SWLuupDevice) param);
        }
    },
    /**
     * 多频道设备
     */
    MultiChannel {
        // MultiChannel has no UI group and no view factory of its own, so it gets null from
        // getUICatogory and the base switch view.
        SWUIDeviceCategory uiCatogory = null;
        int category = -4;
        String name = "MultiChannel";

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }
    },
    /**
     * 摄像机
     */
    GSBERCamera {
        int category = -7;
        // getName() returns the same string as Camera, so only the code or the constant itself
        // tells these two apart.
        String name = "Camera";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UISecurity;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_button;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            // Builds the same camera view as Camera, with the same VirtualDevice requirement on
            // param.
            return new SWUICamera(context, handler, view, position,
                    (VirtualDevice) param);
        }
    },
    /**
     * 温控器
     */
    Thermostat {
        SWUIDeviceCategory uiCategory = SWUIDeviceCategory.UIEnvironment;
        // Code 5 is declared out of numeric order. The lookup scans every constant, so declaration
        // order does not affect which constant a code resolves to.
        int category = 5;
        String name = "Thermostat";

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCategory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            // Thermostats get the air-conditioning view, built from an SWLuupDevice param.
            return new SWUIAirConditioning(context, handler,
                    view, position, (SWLuupDevice) param);
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_button;
        }
    },
    /**
     * 电视类
     */
    TVSet {
        // TVSet is the only constant in the UIVideoEntertainment group.
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIVideoEntertainment;
        int category = -5;
        String name = "TVSet";

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_button;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            // No view is built for this category; callers of createView must handle the null.
            return null;
        }
    },
    /**
     * 空调类
     */
    ACSet {
        SWUIDeviceCategory uiCategory = SWUIDeviceCategory.UIEnvironment;
        int category = -6;
        String name = "ACSet";

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCategory;
        }

        @Override
        public boolean getEnergyFlag() {
            return true;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_button;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            // Like TVSet, this category yields no view object, only a button layout and an
            // environment group.
            return null;
        }
    },
    /**
     * 窗帘
     */
    IpWindowConverIng {
        // Code -9 is the lowest negative code; getSWDeviceCategory(-9) returns this constant.
        int category = -9;
        String name = "ipcovering";

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        // Although declared after the methods, this instance field is initialised when the
        // constant is constructed, so getUICatogory returns UIEnvironment and never sees an unset
        // value.
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnvironment;


        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_windowcovering;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            // The IP covering view expects a VirtualDevice, while WindowCovering's view expects an
            // SWLuupDevice.
            return new SWUIIpWindowCovering(context, handler, view, position,
                    (VirtualDevice) param);
        }
    },
    PM25 {
        // Codes 19 through 24 run contiguously across PM25, Co2, Co, O3, JiaQuan and JiaWan, all
        // in the environment group with textview layouts.
        int category = 19;
        String name = "PM25";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnvironment;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_textview;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position,
                                       BaseDevice param) {
            return new SWUIPm25(context, handler, view, position,
                    (SWLuupDevice) param);
        }
    },
    Co2 {
        int category = 20;
        String name = "Co2";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnvironment;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_textview;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUICo2(context, handler, view, position,
                    (SWLuupDevice) param);
        }
    },
    Co {
        int category = 21;
        String name = "Co";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnvironment;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_textview;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUIIpWindowCovering(context, handler, view, position,
                    (VirtualDevice) param);
        }
    },
    O3 {
        int category = 22;
        String name = "O3";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnvironment;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_textview;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUIIpWindowCovering(context, handler, view, position,
                    (VirtualDevice) param);
        }
    },
    JiaQuan {
        int category = 23;
        String name = "JiaQuan";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnvironment;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_textview;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUIIpWindowCovering(context, handler, view, position,
                    (VirtualDevice) param);
        }
    },
    JiaWan {
        int category = 24;
        String name = "JiaWan";
        SWUIDeviceCategory uiCatogory = SWUIDeviceCategory.UIEnvironment;

        @Override
        public int getCatagory() {
            return category;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        protected SWUIDeviceCategory getUICatogory() {
            return uiCatogory;
        }

        @Override
        public SWLayout layout() {
            return SWLayout.swluupdevice_textview;
        }

        public BaseUIDevice createView(Context context, Handler handler,
                                       View view, int position, BaseDevice param) {
            return new SWUIIpWindowCovering(context, handler, view, position,
                    (VirtualDevice) param);
        }
    },
    /**
     * Unkow has no body, so it takes every base default: code 0, an empty name, a null group,
     * energy flag false, the button pool and the SWUISwitch view.
     */
    Unkow;

    public int getCatagory() {
        // Only Unkow inherits this value, so a lookup for 0 and a lookup for any unmatched code
        // both end at Unkow.
        return 0;
    }

    public String getName() {
        return "";
    }

    /**
     * 获取UI类型
     */
    protected SWUIDeviceCategory getUICatogory() {
        // Default for constants without a UI group. In the shown code only Unkow relies on it; the
        // other null-group constants override it to return their own null field.
        return null;
    }

    public boolean getEnergyFlag() {
        // Fourteen constants override this to true; the rest, including Unkow, report false.
        return false;
    }

    public SWLayout layout() {
        // Default pool for Switch, SecuritySensor, RemoteControl, IRTransmitter, MultiChannel and
        // Unkow, none of which override layout.
        return SWLayout.swluupdevice_button;
    }

    public BaseUIDevice createView(Context context, Handler handler,
                                   View view, int position, BaseDevice param) {
        // Those same six constants use this factory. An SWLuupDevice gets a switch view, and any
        // other BaseDevice, or null, gets null, because instanceof is false for null.
        return param instanceof SWLuupDevice ? new SWUISwitch(context, handler,
                view, position, (SWLuupDevice) param) : null;
    }

    /**
     * 更新设备状态
     */
    public void updateView(Context context, Handler handler, View view,
                           int position, SWLuupDevice param) {
    }

    /**
     * Public entry for the UI group. Every constant except Switch ignores param and returns its
     * fixed group.
     */
    public SWUIDeviceCategory getUICatogory(BaseDevice param) {
        return getUICatogory();
    }

    public static SWDeviceCategory getSWDeviceCategory(int cat) {

        // values() returns a fresh array of the 28 constants on each call, scanned in declaration
        // order. Each code is distinct, so at most one constant matches.
        for (SWDeviceCategory sdc : SWDeviceCategory.values()) {
            if (sdc.getCatagory() == cat) {
                return sdc;
            }
        }
        // No match falls back to Unkow, so for example getSWDeviceCategory(99) returns Unkow
        // rather than null.
        return Unkow;
    }

}
