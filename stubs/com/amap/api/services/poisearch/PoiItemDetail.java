// Stand-in for AMap services SDK com.amap.api.services.poisearch.PoiItemDetail (only named in a
// callback signature; the stand-in search never sends details).
package com.amap.api.services.poisearch;

public final class PoiItemDetail {
    private PoiItemDetail() {
    }
}
