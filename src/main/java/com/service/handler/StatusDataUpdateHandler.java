/*
 * Applies a status update XML document, parsed with SAX, to objects already held by a
 * PropertyInfoEntity. In startElement, devices (D), virtual devices (V), scenes (C outside both),
 * triggers (TRIG) and timers (TM) are each looked up by id through the entity and changed in
 * place, and ids with no match are skipped. The open device and virtual device are kept in fields
 * between callbacks, so nested C column elements reach the right owner; endElement clears each
 * when its element closes.
 */
package com.service.handler;

import android.text.TextUtils;

import com.sw.luupdevice.ComlunValue;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWLuupDevice;
import com.sw.luupdevice.SWScene;
import com.sw.luupdevice.VirtualDevice;
import com.solsato.smarthome.po.SceneTimer;
import com.solsato.smarthome.po.Trigger;
import com.solsato.smarthome.util.LogUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pub.functions.Check;
import pub.functions.StrFuncs;

public class StatusDataUpdateHandler extends DefaultHandler{
	
	private SWLuupDevice currentDevice;
	
	private VirtualDevice currentVirtualDevice;
	
	private SWScene scene;
	
	private SceneTimer sceneTimer;
	
	private Trigger trigger;
	
	/**
	 * Supplied by the constructor and never replaced; every lookup and update goes through it, and
	 * getPropertyInfoEntity returns it updated.
	 */
	private PropertyInfoEntity propertyInfoEntity;
	
	public StatusDataUpdateHandler(PropertyInfoEntity propertyInfoEntity) {
		this.propertyInfoEntity = propertyInfoEntity;
	}
	
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if(name == null || name.equals("")){
			name = localName;
		}
		// P and DS are containers with nothing to apply, as are VS, CS, FS, F, RS and R further
		// down.
		if(!name.equals("P")&&!name.equals("DS")){
			if(name.equals("D")){
				int deviceId = 0;
				String deviceIdStr = attributes.getValue("id");
				// An id that fails the numeric pattern falls back to 0, which is then looked up
				// like any other id.
				if(Check.check(deviceIdStr, "^-?[0-9_]{1,18}")){
					deviceId = Integer.parseInt(deviceIdStr);
				}
				currentDevice = propertyInfoEntity.getSWLuupDevice(deviceId);
				if(currentDevice != null){
					currentDevice.setChangeFlag(true);
					currentDevice.setStatus(attributes.getValue("st"));
					
					// The device is switched on only when its new status compares equal to "1";
					// for example, st="0" turns it off.
					if(StrFuncs.compareAandB("1", currentDevice.getStatus())){
						currentDevice.setOn(true);
					}else{
						currentDevice.setOn(false);
					}
				}
			}else if(name.equals("C") && currentDevice != null){
				ComlunValue comlunValue = new ComlunValue();
				String comlunIdStr = attributes.getValue("cid");
				if(Check.check(comlunIdStr, "^-?[0-9_]{1,18}")){
					comlunValue.setComlunId(Integer.parseInt(comlunIdStr));
					comlunValue.setComlunValue(attributes.getValue("v"));
					
					currentDevice.upDateComlunValue(comlunValue.getComlunId(), comlunValue.getComlunValue());
				}
			}else if(!name.equals("VS")){
				if(name.equals("V")){
					
					int vid = 0;
					String vidStr = attributes.getValue("id");
					if(Check.check(vidStr, "^-?[0-9_]{1,18}")){
						vid = Integer.parseInt(vidStr);
					}
					currentVirtualDevice = propertyInfoEntity.getVirtualDevice(vid);
					if(currentVirtualDevice != null){
						
						currentVirtualDevice.setChangeFlag(true);
					}
					
				}else if(name.equals("C") && currentDevice == null && currentVirtualDevice != null){
					
					ComlunValue comlunValuev = new ComlunValue();
					String comlunIdStr = attributes.getValue("cid");
					if(Check.check(comlunIdStr, "^-?[0-9_]{1,18}")){
						comlunValuev.setComlunId(Integer.parseInt(comlunIdStr));
						comlunValuev.setComlunValue(attributes.getValue("v"));
						
						currentVirtualDevice.upDateComlunValue(comlunValuev.getComlunId(), comlunValuev.getComlunValue());
					}
					
				}else if(!name.equals("CS")){
					// With neither a device nor a virtual device open, a C is a scene entry keyed
					// by ID. Its DESC replaces the scene description unless it is empty or the
					// literal text "null".
					if(name.equals("C") && currentDevice == null && currentVirtualDevice == null){
						
						String keyID = attributes.getValue("ID");
						String keyDESC = attributes.getValue("DESC");
						
						scene = propertyInfoEntity.getSceneByID(keyID);
						if(scene != null){
							if (!TextUtils.isEmpty(keyDESC) && !keyDESC.equals("null")) {
								scene.setDesc(keyDESC);
								LogUtil.e("StatusDataUpdateHandler" + "-场景状态更新-" + "desc: " + keyDESC);
							}
						}
					}else if(!name.equals("FS") 
							&& !name.equals("F")
							&& !name.equals("RS")
							&& !name.equals("R")){					
						
						if(name.equals("TRIG")){
							String keyID = attributes.getValue("ID");
							String keyVALUE = attributes.getValue("VFLAG");
							
							trigger = propertyInfoEntity.getTriggerByID(keyID);
							if(trigger != null){
								if(!TextUtils.isEmpty(keyVALUE) && !keyVALUE.equals("null")){
									// Only VFLAG "0" or "1" changes the trigger, and any other
									// value leaves its state as it was. TM with TFLAG below
									// follows the same rule for scene timers.
									if (keyVALUE.equals("0")) {
										trigger.setIsON(false);
									}else if (keyVALUE.equals("1")) {
										trigger.setIsON(true);
									}
								}
							}
						}else{
							if(name.equals("TM")){
								String keyID = attributes.getValue("ID");
								String keyVALUE = attributes.getValue("TFLAG");
								
								sceneTimer = propertyInfoEntity.getSceneTimerByID(keyID);
								if(sceneTimer != null){
									if(!TextUtils.isEmpty(keyVALUE) && !keyVALUE.equals("null")){
										if (keyVALUE.equals("0")) {
											sceneTimer.setIsON(false);
										}else if (keyVALUE.equals("1")) {
											sceneTimer.setIsON(true);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if(name == null || name.equals("")){
			name = localName;
		}
		// Clearing here ends the device scope; without it, later C elements would keep updating
		// the last device.
		if(name.equals("D")){
			currentDevice = null;
		}else if(name.equals("V")){
			currentVirtualDevice = null;
		}else if(name.equals("C") && currentDevice == null && currentVirtualDevice == null){
			
		}else if(name.equals("F")){
			
		}else if(name.equals("R")){
			
		}else if(name.equals("P")){
			
		}
	}
	
	public PropertyInfoEntity getPropertyInfoEntity() {
		return propertyInfoEntity;
	}
}
