/*
 * Parses a property list XML response with SAX into PropertyInfoEntity objects. A PS element
 * creates the list, and each P element becomes one entity filled from its attributes, with
 * fallbacks for a missing ip and port. The entity is appended at once in startElement, and
 * endElement only clears the current reference.
 */
package com.service.handler;

import com.sw.luupdevice.PropertyInfoEntity;
import com.solsato.smarthome.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import pub.functions.StrFuncs;

/**
 * 物业返回列表处理类
 */
public class PropertyListHandler extends DefaultHandler{
	
	private List<PropertyInfoEntity> propertyInfoEntities;
	
	private PropertyInfoEntity currentPropertyInfoEntity;

	public List<PropertyInfoEntity> getPropertyInfoEntities() {
		return propertyInfoEntities;
	}
	@Override
	public void startElement(String uri, String localName, String name,
			Attributes attributes) throws SAXException {
		if (name == null || name.equals("")) {
			name = localName;
		}
		if(name.equals("PS")){
			propertyInfoEntities = new ArrayList<PropertyInfoEntity>();
		}else if(name.equals("P")){
			currentPropertyInfoEntity = new PropertyInfoEntity();
			String id = attributes.getValue("id");
			// The id is parsed only when StrFuncs.isAllNumber accepts it; otherwise it is left
			// unset.
			if(StrFuncs.isAllNumber(id)){
				currentPropertyInfoEntity.setId(Long.parseLong(id));
			}
			currentPropertyInfoEntity.setName(attributes.getValue("n"));
			currentPropertyInfoEntity.setPropertyCode(attributes.getValue("cd"));
			currentPropertyInfoEntity.setAddress(attributes.getValue("ad"));
			currentPropertyInfoEntity.setIp(attributes.getValue("ip"));
			
			// An empty ip is replaced by a fixed default address, so every entity leaves here with
			// an ip to connect to.
			if(StrFuncs.isEmpty(currentPropertyInfoEntity.getIp())){
				currentPropertyInfoEntity.setIp("192.168.1.227");
			}
			
			// Every parsed entity is marked RemoteType, and a non-numeric or missing port becomes
			// 10000.
			currentPropertyInfoEntity.setType(PropertyInfoEntity.Type.RemoteType);
			String port = attributes.getValue("port");
			if(StrFuncs.isAllNumber(port)){
				currentPropertyInfoEntity.setPort(Integer.parseInt(port));
			}else{
				currentPropertyInfoEntity.setPort(10000);
			}
			
			/*
			 * 是否是主用户
			 */
			String primaryValue = attributes.getValue("isPrimary");

			// Only the exact value "1" marks the account as primary; "0" or any other value gives
			// false.
			boolean isPrimary = primaryValue.equals("1") ? true : false;
			
			LogUtil.e("物业解析，是否为主账号：" + isPrimary);
			currentPropertyInfoEntity.setPrimary(isPrimary);
			
			/*
			 * 网关ip地址
			 */

			String ip = attributes.getValue("localIp");

			LogUtil.e("物业解析，网关IP：" + ip);
			currentPropertyInfoEntity.setGatewayIP(ip);
			
			propertyInfoEntities.add(currentPropertyInfoEntity);
		}
	}
	@Override
	public void endElement(String uri, String localName, String name)
			throws SAXException {
		if (name == null || name.equals("")) {
			name = localName;
		}
		if (name.equals("P")) {
			currentPropertyInfoEntity = null;
		}
	}

}
