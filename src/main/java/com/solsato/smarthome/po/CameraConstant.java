/*
 * Holds one mutable static camera did string, shared across the process and empty until assigned.
 */
package com.solsato.smarthome.po;

public class CameraConstant {
	public static String cameraIDValue = "";// cid命令获取的摄像头id（did）
}
