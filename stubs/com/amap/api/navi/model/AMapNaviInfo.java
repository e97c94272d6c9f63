// Stand-in for AMap navigation SDK com.amap.api.navi.model.AMapNaviInfo (only named in a callback
// signature; the stand-in navigator does not send it).
package com.amap.api.navi.model;

public class AMapNaviInfo {
}
