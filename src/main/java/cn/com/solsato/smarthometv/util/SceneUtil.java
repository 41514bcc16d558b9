/*
 * Builds the TV grid's scene tiles from the current property info held by SWRequestData and
 * answers lookups over them. getSceneList is the core step. It turns each ordinary scene into a
 * SceneGridItem with an on/off flag, an icon chosen by keywords in the scene name, its device
 * list, ID, run-scene service ID and a room label, then appends at most one arm and one disarm
 * tile. The room filter and the name and ID lookups all rebuild that list on every call rather
 * than caching it, so they reflect the property info at call time. The name-existence checks and
 * the hidden-scene device lookup read SWScene lists straight from the property info instead.
 */
package cn.com.solsato.smarthometv.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.com.solsato.smarthometv.R;

import com.service.TypeOfServiceEmun;
import com.sw.luupdevice.PropertyInfoEntity;
import com.sw.luupdevice.SWRequestData;
import com.sw.luupdevice.SWScene;
import com.solsato.smarthome.po.DevinScene;
import com.solsato.smarthome.po.SceneGridItem;
import com.solsato.smarthome.util.LogUtil;
import com.solsato.smarthome.util.RoomUtil;

import java.util.ArrayList;
import java.util.List;

public class SceneUtil {

    /**
     * Returns null when there is no property info or it holds no scenes at all. That guard counts
     * every scene type, but the loop reads only the other type, so a property whose scenes are all
     * arm, disarm or hidden yields a non-null list with just the arm and disarm tiles, or an empty
     * one.
     */
    public static ArrayList<SceneGridItem> getSceneList() {
        ArrayList<SceneGridItem> sceneList = null;

        PropertyInfoEntity propertyInfo = SWRequestData.getCurrentPropertyInfoEntity();
        if (propertyInfo != null && propertyInfo.getScenes() != null
                && propertyInfo.getScenes().size() >= 1) {
            sceneList = new ArrayList<>();
            SceneGridItem sceneItem;
            List<SWScene> scenes = propertyInfo.getScenes(SWScene.Type.other);
            for (int m = 0; m < scenes.size(); m++) {
                sceneItem = new SceneGridItem();
                String sceneName = scenes.get(m).getName();
                String sceneDesc = scenes.get(m).getDesc();
                // Any description other than exactly "0", including null or empty, counts as
                // switched on; e.g. desc "1" or "" gives an on tile, while "0" gives an off tile.
                if (TextUtils.isEmpty(sceneDesc) || !sceneDesc.equals("0")) {
                    sceneItem.setOn(true);
                    // Default background for on tiles; only the goout branch and the generic 餐
                    // branch below replace it.
                    sceneItem.setItemBg(R.drawable.icon_scene_custom_on);
                    // Branches are tried in order and the first keyword found wins, so a name such
                    // as "回家晚餐" gets the go-home icon, not the meal icon.
                    if (sceneName.contains("回家") || sceneName.contains("下班")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_gohome_on);
                    } else if (sceneName.contains("离家") || sceneName.contains("上班")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_goout_on);
                        sceneItem.setItemBg(R.drawable.icon_scene_goout_on);
                    } else if (sceneName.contains("早餐")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_lunch_on);
                    } else if (sceneName.contains("午餐")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_lunch_on);
                    } else if (sceneName.contains("晚餐")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_lunch_on);
                    } else if (sceneName.contains("影音") || sceneName.contains("娱乐")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_video_on);
                    } else if (sceneName.contains("浪漫")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_romantic);
                    } else if (sceneName.contains("睡觉") || sceneName.contains("休息")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_sleep_on);
                    } else if (sceneName.contains("阅读")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_read_on);
                    } else if (sceneName.contains("餐")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_lunch_on);
                        sceneItem.setItemBg(R.drawable.icon_scene_lunch_on);
                    } else if (sceneName.contains("全开")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_alllighton_on);
                    } else if (sceneName.contains("全关")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_alllightoff_on);
                    } else if (sceneName.contains("警")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_custom_on);
                    } else if (sceneName.contains("早起") || sceneName.contains("起床")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_wakeup_on);
                    } else {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_custom_on);
                    }
                } else {   // desc "0": scene is switched off
                    // Same keyword order and icons as the on branch, but no background is set
                    // here, so off tiles keep whatever default SceneGridItem has.
                    sceneItem.setOn(false);
                    if (sceneName.contains("回家") || sceneName.contains("下班")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_gohome_on);
                    } else if (sceneName.contains("离家") || sceneName.contains("上班")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_goout_on);
                    } else if (sceneName.contains("早餐")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_lunch_on);
                    } else if (sceneName.contains("午餐")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_lunch_on);
                    } else if (sceneName.contains("晚餐")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_lunch_on);
                    } else if (sceneName.contains("影音") || sceneName.contains("娱乐")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_video_on);
                    } else if (sceneName.contains("浪漫")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_romantic);
                    } else if (sceneName.contains("睡觉") || sceneName.contains("休息")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_sleep_on);
                    } else if (sceneName.contains("阅读")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_read_on);
                    } else if (sceneName.contains("餐")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_lunch_on);
                    } else if (sceneName.contains("全开")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_alllighton_on);
                    } else if (sceneName.contains("全关")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_alllightoff_on);
                    } else if (sceneName.contains("警")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_custom_on);
                    } else if (sceneName.contains("早起") || sceneName.contains("起床")) {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_wakeup_on);
                    } else {
                        sceneItem.setSceneImgSourceID(R.drawable.icon_scene_custom_on);
                    }
                }
                sceneItem.setDevinSceneList(scenes.get(m).getDevList());
                // Scene IDs are kept as decimal strings (id 12 becomes "12"); the ID lookups below
                // compare against this form.
                sceneItem.setSceneID(scenes.get(m).getId() + "");
                sceneItem.setSceneName(sceneName);
                sceneItem.setServiceID(TypeOfServiceEmun.RunScene.serviceId());
                String roomID = scenes.get(m).getRoomId();
                // Room label rule: roomID "0" leaves the label empty, empty or "-1" gives the
                // all-rooms label, and anything else is resolved through RoomUtil; e.g. "3"
                // becomes whatever name RoomUtil maps to that ID.
                String roomName = "";
                if (!roomID.equals("0")) {
                    if (TextUtils.isEmpty(roomID) || roomID.equals("-1")) {
                        roomName = "全部房间";
                    } else {
                        roomName = RoomUtil.getRoomNameByRoomID(roomID);
                    }
                }
                LogUtil.e("场景房间ID：" + roomID);
                sceneItem.setRoomName(roomName);
                sceneList.add(sceneItem);
            }

            // Only the first arm scene is shown, as a tile with the generic icon and no room
            // label, device list or on flag set here.
            List<SWScene> armSceneList = propertyInfo.getScenes(SWScene.Type.allArm);  // 添加布防场景
            if (armSceneList.size() > 0) {
                sceneItem = new SceneGridItem();
                sceneItem.setSceneImgSourceID(R.drawable.icon_scene_custom_on);
                sceneItem.setSceneID(armSceneList.get(0).getId() + "");
                sceneItem.setSceneName(armSceneList.get(0).getName());
                sceneItem.setServiceID(TypeOfServiceEmun.RunScene.serviceId());
                sceneList.add(sceneItem);
            }

            // Likewise only the first disarm scene is added, after the arm tile, so these two
            // tiles sit after every ordinary scene in the grid.
            List<SWScene> disarmSceneList = propertyInfo.getScenes(SWScene.Type.allBypass); // 添加撤防场景
            if (disarmSceneList.size() > 0) {
                sceneItem = new SceneGridItem();
                sceneItem.setSceneImgSourceID(R.drawable.icon_scene_custom_on);
                sceneItem.setSceneID(disarmSceneList.get(0).getId() + "");
                sceneItem.setSceneName(disarmSceneList.get(0).getName());
                sceneItem.setServiceID(TypeOfServiceEmun.RunScene.serviceId());
                sceneList.add(sceneItem);
            }
        }

        return sceneList;
    }

    /**
     * Keeps tiles whose room label equals roomName exactly; passing "" selects scenes with room ID
     * "0". Returns null when getSceneList gives null or an empty list, and an empty list when
     * nothing matches.
     */
    public static ArrayList<SceneGridItem> getSceneinRoom(@NonNull String roomName) {
        ArrayList<SceneGridItem> sceneItems = SceneUtil.getSceneList();

        ArrayList<SceneGridItem> sceneGridItems = null;
        if (sceneItems != null && sceneItems.size() > 0) {
            sceneGridItems = new ArrayList<>();
            for (SceneGridItem sceneItem : sceneItems) {
                if (sceneItem.getRoomName().equals(roomName)) {
                    sceneGridItems.add(sceneItem);
                }
            }
        }
        return sceneGridItems;
    }


    /**
     * Checks only ordinary scenes, so a name used only by an arm or disarm scene is not reported;
     * the match is exact and case-sensitive.
     */
    public static boolean isSceneNameExist(String name) {
        boolean flag = false;

        PropertyInfoEntity propertyInfo = SWRequestData.getCurrentPropertyInfoEntity();
        List<SWScene> sceneList = propertyInfo.getScenes(SWScene.Type.other);
        for (SWScene sceneInfo : sceneList) {
            String sceneName = sceneInfo.getName();
            if (sceneName.equals(name)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * A scene counts only when both its room ID string equals the ID RoomUtil gives for roomName
     * and its name equals sceneName exactly.
     */
    public static boolean isSceneNameExistinRoom(String roomName, String sceneName) {
        boolean flag = false;

        PropertyInfoEntity propertyInfo = SWRequestData.getCurrentPropertyInfoEntity();
        List<SWScene> sceneList = propertyInfo.getScenes(SWScene.Type.other);
        for (SWScene sceneInfo : sceneList) {
            String sRoomId = sceneInfo.getRoomId();
            // The room ID for roomName is looked up again for every scene in the loop rather than
            // once before it.
            if (sRoomId.equals(RoomUtil.getRoomIdByRoomName(roomName))) {
                String sName = sceneInfo.getName();
                if (sName.equals(sceneName)) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }


    /**
     * Rebuilds the full tile list on each call, so arm and disarm tiles are searched too; with
     * duplicate names the first tile in grid order wins. Returns null when there is no list or no
     * match.
     */
    public static String getSceneIDbyName(String sceneName) {
        ArrayList<SceneGridItem> items = getSceneList();
        if (items == null) {
            return null;
        }
        for (SceneGridItem item : items) {
            if (sceneName.equals(item.getSceneName())) {
                return item.getSceneID();
            }
        }
        return null;
    }

    /**
     * id must be in the decimal-string form set in getSceneList; returns the first matching tile's
     * name, or null when there is no list or no match.
     */
    public static String getSceneNameByID(String id) {
        ArrayList<SceneGridItem> items = getSceneList();
        if (items == null) {
            return null;
        }
        for (SceneGridItem item : items) {
            if (id.equals(item.getSceneID())) {
                return item.getSceneName();
            }
        }
        return null;
    }

    /**
     * Same search as getSceneNameByID, but returns the whole tile with its on flag, icon, room
     * label and device list.
     */
    public static SceneGridItem getSceneByID(String sceneID) {
        ArrayList<SceneGridItem> items = getSceneList();
        if (items == null) {
            return null;
        }
        for (SceneGridItem item : items) {
            if (sceneID.equals(item.getSceneID())) {
                return item;
            }
        }
        return null;
    }


    /**
     * Searches hidden (disview) scenes, which getSceneList never shows. Returns null when there is
     * no property info or no hidden scenes, an empty list when hidden scenes exist but none has
     * this ID, and otherwise the matched scene's device list.
     */
    public static ArrayList<DevinScene> getDevInHideSceneByID(String sceneID) {
        ArrayList<DevinScene> list = null;
        PropertyInfoEntity propertyInfo = SWRequestData.getCurrentPropertyInfoEntity();
        if (propertyInfo != null && propertyInfo.getScenes() != null
                && propertyInfo.getScenes().size() >= 1) {
            List<SWScene> scenes = propertyInfo.getScenes(SWScene.Type.disview);
            if (scenes != null && scenes.size() > 0) {
                list = new ArrayList<>();
                for (SWScene smartScene : scenes) {
                    int sID = smartScene.getId();
                    // The int ID is turned into its decimal string before comparing, so sceneID
                    // must be in that form; e.g. "7" matches id 7.
                    if (sceneID.equals(sID + "")) {
                        list = smartScene.getDevList();
                        break;
                    }
                }
            }
        }
        return list;
    }

}
