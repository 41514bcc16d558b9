/*
 * Tables of Z-Wave identifiers: static int and String codes for device types, command classes,
 * device fields and action words, and instance byte fields for protocol class, command,
 * device-type and transmit-option values. The static finals are compile-time constants that other
 * classes compile in, so any class that uses a changed value must be rebuilt. The byte fields are
 * non-final instance fields: they need an instance, each instance holds its own copy, and none can
 * be a case label. Many string codes repeat across groups (gwcode and Dimming1 are both "2", Room
 * and HVAC_UserOperatingMode1 both "5", HaDevice1 and TVSet both "15"), so a value has meaning
 * only within its group.
 */
package com.util;

/**
 * Final, so it cannot be subclassed; with no declared constructor, callers use the implicit public
 * no-argument constructor to get an instance that holds the byte fields.
 */
public final class ZW_Classcmd {
	
    //***************************************
    //    device type define
    //***************************************
    public static final int DEV_TYPE_ALARM = -1;
    /**
     * The value -2 also appears as the string codes ArmOnly and BypassAble further down.
     */
    public static final int DEV_TYPE_CAN_NOT_UNLOCK = -2;
    public static final int DEV_TYPE_MENCI = -3;
    /**
     * Socket is -8, the same number as the int POWER and the string PowerMeter; camera is -7,
     * which is the string GSBERCamera.
     */
    public static final int DEV_TYPE_SOCKET = -8;
    public static final int DEV_TYPE_CAMERA = -7;
    public static final int DEV_TYPE_DIMMER_LIGHT = 2;
    /**
     * 0x03, 0x08 and 0x5 equal the plain ints SWITCH, CURTAIN and ACSET declared later, so a
     * switch may list only one name from each pair as a case label.
     */
    public static final int DEV_TYPE_SWITCH = 0x03;
    public static final int DEV_TYPE_CURTAIN = 0x08;
    public static final int DEV_TYPE_AC = 0x5;
    /**
     * In decimal, 0x13, 0x14 and 0x15 are 19, 20 and 21, the same numbers as the field keys pm2,
     * co2 and co; CH4's 24 likewise matches ch4.
     */
    public static final int DEV_TYPE_PM25 = 0x13;
    public static final int DEV_TYPE_CO2 = 0x14;
    public static final int DEV_TYPE_CO = 0x15;
    /**
     * 0x11 is 17, the same value as url, so these two cannot both label cases in one switch.
     */
    public static final int DEV_TYPE_TEMP_HUMITIDY = 0x11;
    public static final int DEV_TYPE_CH4 = 24;
    
    public static final int DEV_TYPE_IR_FIBARO = 25;	
    
    /**
     * Stop is a String, so comparing it with an int code needs Integer.parseInt(Stop), which gives
     * 25.
     */
    public static final String Stop = "25";

    //***************************************
    // Door Lock command class
    //***************************************
    public static final String DoorLock     = "7"; 


    //***************************************
    // Sensor command class
    //***************************************
    public static final String Sensor     = "4"; 


    //***************************************
    // Gateway command class, Z-Wave
    //***************************************
    public static final String gwcode     = "2"; 


    //***************************************
    // Scene command class, Z-Wave
    //***************************************
    public static final String Room     = "5"; 


    //***************************************
    // Switch Power command class
    //***************************************
    public static final String SwitchPower1     = "1"; 


    //***************************************
    // Dimming command class
    //***************************************
    public static final String Dimming1     = "2"; 



    //***************************************
    // Battery command class
    //***************************************
    public static final String BattryLevel     = "20"; 


    //***************************************
    // Humidity command class
    //***************************************
    public static final String HumiditySensor     = "16"; 


    //***************************************
    // Temperature Sensor command class
    //***************************************
    public static final String TemperatureSensor     = "17";


    //***************************************
    // Light Sensor command class
    //***************************************
    public static final String LightSensor     = "18";


    //***************************************
    // Security Sensor command class
    //***************************************
    public static final String SecuritySensor1     = "3"; 


    //***************************************
    // Control Panel command class
    //***************************************
    public static final String ControlPanel     = "-10"; 


    //***************************************
    // Home Automation Gateway1 command class,
    //***************************************
    public static final String HomeAutomationGateway1     = "11"; 


    //***************************************
    // Door Lock1  command class
    //***************************************
    public static final String DoorLock1     = "13"; 


    //*******************************************************
    // HVAC_UserOperatingMode1  command class
    //*******************************************************
    public static final String HVAC_UserOperatingMode1     = "5"; 



    //*****************************************************             
    // HVAC_FanOperatingMode1  command class
    //*****************************************************             
    public static final String HVAC_FanOperatingMode1     = "6"; 



    //*******************************************************
    // TemperatureSetpoint1_Heat  command class
    //*******************************************************
    public static final String TemperatureSetpoint1_Heat     = "8"; 


    //*******************************************************
    // TemperatureSetpoint1_Cool  command class
    //*******************************************************
    public static final String TemperatureSetpoint1_Cool     = "9"; 



    //*******************************************************
    // TemperatureSensor  command class
    //*******************************************************
    public static final String TemperatureSensor1     = "14"; 



    //*******************************************************
    // EnergyMetering1  command class
    //*******************************************************
    public static final String EnergyMetering1     = "12"; 



    //**********************************************
    //HaDevice1 command class
    //**********************************************
    public static final String HaDevice1     = "15"; 



    //**********************************************
    //TVSet command class
    //**********************************************
    public static final String TVSet     = "15"; 

    //**********************************************
    //EnergyMode command class
    //**********************************************
    public static final String EnergyMode     = "26"; 
    


    //**********************************************
    //HumiditySensor1 command class
    //**********************************************
    public static final String HumiditySensor1     = "16"; 



    //**********************************************
    //RemoteControl command class
    //**********************************************
    public static final String RemoteControl     = "9"; 

 


    //**********************************************
    //IRTransmitter command class
    //**********************************************
    public static final String IRTransmitter     = "10";


    //**********************************************
    //MultiChannel command class
    //**********************************************
    public static final String MultiChannel     = "-4";


    //**********************************************
    //WindowCovering command class
    //**********************************************
    public static final String WindowCovering1     = "4";

    


    // Z_Wave Information
    public static final int Ip        = 0x0010;
    /**
     * url is 0x0011, which is 17, the value of DEV_TYPE_TEMP_HUMITIDY; Ip is 16.
     */
    public static final int url       = 0x0011;
    /**
     * These seven ints repeat DEV_TYPE_* values under other names (ACSET is DEV_TYPE_AC's 5, POWER
     * is DEV_TYPE_SOCKET's -8), so each compares equal to its counterpart.
     */
    public static final int ACSET     = 0x0005;
    public static final int ALARM     = -1;
    public static final int SWITCH    = 0x0003;
    public static final int DIMMER_LIGHT    = 0x0002;
    public static final int CURTAIN    = 0x0008;
    public static final int POWER      = -8;
    public static final int FIBARO     = 25;

    /**
     * Field keys as numeric strings; several share a value (pm2 and Password are "19", co and
     * fanmode "21", ch4 and coolsp "24"), so a map keyed by them holds one entry per shared value.
     */
    public static final String ID        = "1";
    public static final String Name        = "4";
    public static final String Sort        = "13";
    public static final String Status     = "3";
    public static final String watts     = "14";
    public static final String kwh       = "15";
    public static final String parent    = "12";
    /**
     * Once parsed, tripped and armed equal CID_TRIGGER (8) and CID_SEFANG (7).
     */
    public static final String tripped    = "8";
    public static final String armed    = "7";
    public static final String locked         = "18";
    /**
     * pm2, co2, co and ch4 ("19" to "24") share numbers with the DEV_TYPE_ sensor codes, not with
     * the CID_ codes, which use 33, 34, 35 and 38 for the same gases.
     */
    public static final String pm2       = "19";
    public static final String co2     = "20";
    public static final String co      = "21";
    public static final String ch4     = "24";
    /**
     * mode is "22", which parses to CID_AC's value; heatsp and coolsp follow as "23" and "24".
     */
    public static final String mode       = "22";
    public static final String heatsp  = "23";
    public static final String coolsp  = "24";
    public static final String humidity  = "10";
    public static final String light      = "11";
    public static final String fanmode   = "21";
    /**
     * temperature parses to CID_TEMPREATURE's 9, so Integer.parseInt(temperature) ==
     * CID_TEMPREATURE is true.
     */
    public static final String temperature    = "9";
    public static final String Password   = "19";

    /**
     * String forms of device types; all but Camera ("6") equal a DEV_TYPE_ int once parsed (ACSet
     * "5" is DEV_TYPE_AC), and ArmOnly and BypassAble ("-2") and SecurityAlarm and ipcurtain
     * ("-1") each share one value.
     */
    public static final String ACSet          = "5";
    public static final String ArmOnly        = "-2";
    public static final String BypassAble     = "-2";
    public static final String Camera         = "6";
    public static final String GSBERCamera    = "-7";
    public static final String DimmerLight    = "2";
    public static final String Switch         = "3";
    public static final String WindowCovering = "8";
    public static final String SecurityAlarm  = "-1";
    public static final String PowerMeter     = "-8";
    public static final String ipcurtain      = "-1";


    //上位命令



    public static final String setControl = "control";
    public static final String Level            = "6";
    /**
     * setControl, getList, removeNode and addNode are words rather than numeric ids, so
     * Integer.parseInt on them throws NumberFormatException.
     */
    public static final String getList = "list";
    /**
     * These parse to CID_CH4, CID_CO2, CID_CO and CID_PM25 (38, 34, 35, 33); for example,
     * Integer.parseInt(PM2VALUE) is 33.
     */
    public static final String CH4VALUE = "38";
    public static final String CO2VALUE = "34";
    public static final String COVALUE = "35";
    public static final String PM2VALUE = "33";


    /**
     * SensorPM2 to SensorCH4 hold the same strings as pm2, co2, co and ch4, which is a numbering
     * apart from the ...VALUE strings: PM2.5 is "19" here but "33" in PM2VALUE.
     */
    public static final String SensorPM2   = "19";
    public static final String SensorCO2   = "20";
    public static final String SensorCO    = "21";
    public static final String SensorCH4   = "24";


    public static final String removeNode = "delete";
    public static final String addNode = "add";


    
    /**
     * Int field ids; each of the thirteen, once parsed, equals a string key in this class
     * (CID_HUMIDITY 10 and humidity "10"), and all are distinct, so they can label cases of one
     * switch.
     */
    public static final int CID_TEMPREATURE 	= 9;
    public static final int CID_PM25 			= 33;
    public static final int CID_CO2 			= 34;
    public static final int CID_CO 				= 35;
    public static final int CID_SWITCH 			= 3;
    public static final int CID_TRIGGER 		= 8;
    public static final int CID_HUMIDITY 		= 10;
    public static final int CID_DIMMERLIGHT 	= 6;
    public static final int CID_LUMIN 			= 11;    
    public static final int CID_AC 				= 22;
    public static final int CID_CH4 			= 38;
    public static final int CID_POWER 			= 14;
    public static final int CID_SEFANG 			= 7;
    
    
    //***************************************
    // Switch Class
    //***************************************
    public byte  COMMAND_CLASS_BASIC 		= (byte)0x20;
    /**
     * The same 0x01 and 0x02 recur as METER_GET/METER_REPORT, SWITCH_MULTILEVEL_SET/GET and
     * ASSOCIATION_SET_V2/GET_V2, so a command byte means something only together with its class
     * byte.
     */
    public byte  BASIC_SET 					= (byte)0x01;
    public byte  BASIC_GET 					= (byte)0x02;
    /**
     * A cast is needed only for literals above 0x7F; 0x27 is a constant in byte range, so this
     * assignment compiles without one.
     */
    public byte  COMMAND_CLASS_SWITCH_ALL 	= 0x27;
    public byte  SWITCH_ALL_ON 				= 0x04;
    public byte  SWITCH_ALL_OFF 			= 0x05;


    //***************************************
    // FUNCTION operation
    //***************************************
    public byte  FUNC_ID_ZW_SEND_DATA 		= (byte)0x13;  
    public byte  FUNC_ID_ZW_SEND_DATA_MULTI = (byte)0x14;
    /**
     * The three options are distinct single bits, so OR-ing them loses nothing: 0x01 | 0x04 | 0x20
     * is 0x25, and because | yields an int, the result needs a (byte) cast to be stored in a byte.
     */
    public byte  TRANSMIT_OPTION_AUTO_ROUTE = (byte)0x04;
    public byte  TRANSMIT_OPTION_EXPLORE 	= (byte)0x20;
    public byte  TRANSMIT_OPTION_ACK 		= (byte)0x01;    

    //***************************************
    // Meter Class
    //***************************************
    public byte  METER_GET 					= (byte)0x01;
    public byte  METER_REPORT 				= (byte)0x02;
    public byte  METER_REPORT_V2 			= (byte)0x02;
    public byte  COMMAND_CLASS_METER_V2 	= 0x32;
    
    

    //***************************************
    // Switch Multilevel Class
    //***************************************
    public byte  COMMAND_CLASS_SWITCH_MULTILEVEL = (byte)0x26;
    public byte  SWITCH_MULTILEVEL_SET 			 = (byte)0x01;
    public byte  SWITCH_MULTILEVEL_GET 			 = (byte)0x02;


    /**
     * Specific types are meaningful only with their generic type, since values repeat across
     * groups: POWER_SWITCH_BINARY and POWER_SWITCH_MULTILEVEL are both 0x01.
     */
    public byte  GENERIC_TYPE_SWITCH_BINARY 			= (byte)0x10;   
    public byte  SPECIFIC_TYPE_NOT_USED 				= (byte)0x00;
    public byte  SPECIFIC_TYPE_POWER_SWITCH_BINARY 	= (byte)0x01;    
    public byte  SPECIFIC_TYPE_SCENE_SWITCH_BINARY 	= (byte)0x03;  
    public byte  SPECIFIC_TYPE_POWER_STRIP 			= (byte)0x04;
    public byte  SPECIFIC_TYPE_SIREN 				= (byte)0x05;
    public byte  SPECIFIC_TYPE_VALVE_OPEN_CLOSE 	= (byte)0x06;
    /**
     * 0x02 is also SPECIFIC_TYPE_CHIMNEY_FAN in the multilevel sensor group.
     */
    public byte  SPECIFIC_DEVICE_BINARY_TUNABLE_COLOR_LIGHT 	= (byte)0x02;

    /**
     * The specific types after it are listed out of numeric order (0x05 to 0x07, then 0x03, 0x01,
     * 0x04, 0x08).
     */
    public byte  GENERIC_TYPE_SWITCH_MULTILEVEL 	= (byte)0x11;
    /**
     * Specific types under the multilevel generic type; 0x05 is CLASS_A_MOTOR_CONTROL and 0x08
     * FAN_SWITCH.
     */
    public byte  SPECIFIC_TYPE_CLASS_A_MOTOR_CONTROL 	= (byte)0x05; 
    public byte  SPECIFIC_TYPE_CLASS_B_MOTOR_CONTROL 	= (byte)0x06; 
    public byte  SPECIFIC_TYPE_CLASS_C_MOTOR_CONTROL 	= (byte)0x07; 
    public byte  SPECIFIC_TYPE_MOTOR_MULTIPOSITION 		= (byte)0x03; 
    public byte  SPECIFIC_TYPE_POWER_SWITCH_MULTILEVEL 	= (byte)0x01; 
    public byte  SPECIFIC_TYPE_SCENE_SWITCH_MULTILEVEL 	= (byte)0x04; 
    /**
     * This field has no cast, unlike its neighbours; both forms give the same byte because 0x08
     * lies within byte range.
     */
    public byte  SPECIFIC_TYPE_FAN_SWITCH = 0x08; 
    


    //***************************************
    // Multi Channel Class
    //***************************************
    public byte  COMMAND_CLASS_MULTI_CHANNEL_V3 		= 0x60;    
    public byte  GENERIC_TYPE_SENSOR_MULTILEVEL 		= 0x21;   
    public byte  SPECIFIC_TYPE_ROUTING_SENSOR_MULTILEVEL = 0x01;
    public byte  SPECIFIC_TYPE_CHIMNEY_FAN 				  = 0x02;   


    /**
     * Sensor-type bytes are a numbering separate from the CID_ ids: 0x23 is 35, the same number as
     * CID_CO, and 0x11 is 17.
     */
    public byte  SENSOR_MULTILEVEL_GET_TEMPERATURE_VERSION_1_V5 			= (byte)0x01; 
    public byte  SENSOR_MULTILEVEL_GET_RELATIVE_HUMIDITY_VERSION_2_V5 	= (byte)0x05; 
    public byte  SENSOR_MULTILEVEL_GET_CO2_LEVEL_VERSION_3_V5 			= (byte)0x11; 
    public byte  SENSOR_MULTILEVEL_GET_PM2_LEVEL_VERSION_3_V5 			= (byte)0x23; 
    


   /**
    * (byte)0x8E is -114: Java bytes are signed, so any literal above 0x7F needs this cast and is
    * stored as a negative value.
    */
   public byte  COMMAND_CLASS_MULTI_CHANNEL_ASSOCIATION_V2 = (byte)0x8E;

    public byte  SENSOR_MULTILEVEL_GET_CO2_PRE_SCALE_SIZE_1_V5 = (byte)0x00 ;
    public byte  SENSOR_MULTILEVEL_GET_PM2_PRE_SCALE_SIZE_1_V5 = (byte)0x00 ;	


    /**
     * Five names hold the same class byte 0x31, one per version suffix; the value does not change
     * with the version, and 0X and 0x are the same Java hex prefix.
     */
    public byte  COMMAND_CLASS_SENSOR_MULTILEVEL 		= (byte)0X31;
    public byte  COMMAND_CLASS_SENSOR_MULTILEVEL_V2 	= (byte)0X31;
    public byte  COMMAND_CLASS_SENSOR_MULTILEVEL_V3 	= (byte)0X31;
    public byte  COMMAND_CLASS_SENSOR_MULTILEVEL_V4 	= (byte)0X31;
    public byte  COMMAND_CLASS_SENSOR_MULTILEVEL_V5 	= (byte)0x31;
    
    /**
     * (byte)0x9D is stored as -99; a byte read into an int as 157 equals this field only after
     * (field & 0xFF), because the byte is sign-extended.
     */
    public byte  COMMAND_CLASS_SILENCE_ALARM = (byte)0x9D;
    
    /**
     * Both names hold 0x30; the cast changes nothing, since 0x30 fits in a byte.
     */
    public byte  COMMAND_CLASS_SENSOR_BINARY = (byte)0x30;
    public byte  COMMAND_CLASS_SENSOR_BINARY_V2 = (byte)0x30;
    
    /**
     * (byte)0x9E is stored as -98.
     */
    public byte  COMMAND_CLASS_SENSOR_CONFIGURATION = (byte)0x9E;


    /**
     * GET_V3 and REPORT_V3 equal SENSOR_MULTILEVEL_GET and SENSOR_MULTILEVEL_REPORT further down
     * (0x04, 0x05), while the version bytes differ: 0x03 here against 0x01 there.
     */
    public byte  SENSOR_MULTILEVEL_VERSION_V3 = 0x03 ;
    public byte  SENSOR_MULTILEVEL_GET_V3 = 0x04 ;
    public byte  SENSOR_MULTILEVEL_REPORT_V3 = 0x05 ;


    /**
     * ALARM_V2, ALARM and NOTIFICATION_V3 all hold 0x71.
     */
    public byte  COMMAND_CLASS_ALARM_V2          = 0x71;
    public byte  COMMAND_CLASS_ALARM             = 0x71;
    public byte  COMMAND_CLASS_NOTIFICATION_V3    = 0x71;

    //***************************************
    // Association Class
    //***************************************
    public byte  COMMAND_CLASS_ASSOCIATION = (byte)0x85;
    /**
     * Both association names hold (byte)0x85, which is -123 as a signed byte.
     */
    public byte  COMMAND_CLASS_ASSOCIATION_V2 = (byte)0x85;
    public byte  ASSOCIATION_VERSION_V2 = 0x02 ;                      // V2

    /**
     * Association commands use 0x01 to 0x06 plus 0x0B and 0x0C, each distinct; ASSOCIATION_GET_V2
     * equals ASSOCIATION_VERSION_V2 (0x02), though one is a command and the other a version
     * number.
     */
    public byte  ASSOCIATION_GET_V2 = 0x02 ;
    public byte  ASSOCIATION_GROUPINGS_GET_V2 = 0x05 ;
    public byte  ASSOCIATION_GROUPINGS_REPORT_V2 = 0x06 ;

    public byte  ASSOCIATION_REMOVE_V2 = 0x04 ;
    public byte  ASSOCIATION_REPORT_V2 = 0x03 ;
    public byte  ASSOCIATION_SET_V2 = 0x01 ;

    public byte  ASSOCIATION_SPECIFIC_GROUP_GET_V2 = 0x0B ;
    public byte  ASSOCIATION_SPECIFIC_GROUP_REPORT_V2 = 0x0C ;



    //***************************************
    // Manufacturer Class
    //***************************************
    public byte  COMMAND_CLASS_MANUFACTURER_SPECIFIC = (byte)0x72;
    /**
     * 0x72 is held under two names; COMMAND_CLASS_VERSION further on is (byte)0x86, which is
     * stored as -122.
     */
    public byte  COMMAND_CLASS_MANUFACTURER_SPECIFIC_V2 = (byte)0x72;


    //***************************************
    // Version Class
    //***************************************
    public byte  COMMAND_CLASS_VERSION = (byte)0x86;


    /**
     * GET and REPORT here equal the V3 ones (0x04, 0x05), so only the version byte, 0x01 against
     * 0x03, tells the two sets apart.
     */
    public byte  SENSOR_MULTILEVEL_VERSION  = 0x01 ;       ///< Sensor Multilevel class version
    public byte  SENSOR_MULTILEVEL_GET      = 0x04 ;
    public byte  SENSOR_MULTILEVEL_REPORT   = 0x05 ;



    /**
     * 0x20 is also COMMAND_CLASS_BASIC's byte; one is a device type and the other a command class,
     * so a bare 0x20 needs its context.
     */
    public byte  GENERIC_TYPE_SENSOR_BINARY = 0x20;                      // Generic device type
    public byte  SPECIFIC_TYPE_ROUTING_SENSOR_BINARY = 0x01;             // Specific device types

    /**
     * Alarm V2 command bytes run from 0x04 to 0x08, each distinct, and the version byte 0x02 lies
     * below them.
     */
    public byte  ALARM_VERSION_V2 = 0x02;                          // V2
    public byte  ALARM_GET_V2 = 0x04;
    public byte  ALARM_REPORT_V2 = 0x05;
    public byte  ALARM_SET_V2 = 0x06;
    public byte  ALARM_TYPE_SUPPORTED_GET_V2 = 0x07;
    public byte  ALARM_TYPE_SUPPORTED_REPORT_V2 = 0x08;

  

}
