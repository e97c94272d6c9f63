// Stand-in for AMap services SDK com.amap.api.services.poisearch.PoiSearch (keyword POI search).
// No network search: the keyword is looked up in a small tab-separated data file, by default
// stubs/amap_poi.tsv (setting: system property "amap.poi.file"; else the class path resource
// /amap_poi.tsv). Each line: title, address, latitude, longitude, city code, keywords (comma-separated).
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PoiSearch {
    private final Context context;
    private final Query query;
    private OnPoiSearchListener listener;

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageNum;
        private int pageSize = 20;

        public Query(String queryString, String category, String city) {
            this.queryString = queryString;
            this.category = category;
            this.city = city;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageNum() {
            return pageNum;
        }

        public int getPageSize() {
            return pageSize;
        }
    }

    public PoiSearch(Context context, Query query) {
        this.context = context;
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Searches on a worker thread and reports on the main thread; rCode 0 is success. */
    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            public void run() {
                int rCode = 0;
                ArrayList<PoiItem> page = new ArrayList<PoiItem>();
                try {
                    page = search();
                } catch (IOException e) {
                    rCode = 27;
                }
                final PoiResult result = new PoiResult(query, page);
                final int code = rCode;
                main.post(new Runnable() {
                    public void run() {
                        if (listener != null) {
                            listener.onPoiSearched(result, code);
                        }
                    }
                });
            }
        }).start();
    }

    private ArrayList<PoiItem> search() throws IOException {
        ArrayList<PoiItem> all = new ArrayList<PoiItem>();
        InputStream in = open();
        if (in == null) {
            throw new IOException("no POI data");
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            String key = query.getQueryString() == null ? "" : query.getQueryString().trim();
            String line;
            int n = 0;
            while ((line = reader.readLine()) != null) {
                if (line.trim().length() == 0 || line.startsWith("#")) {
                    continue;
                }
                String[] f = line.split("\t");
                if (f.length < 4) {
                    continue;
                }
                String city = f.length > 4 ? f[4] : "";
                String words = f.length > 5 ? f[5] : "";
                // The query's category is never read, so results are not filtered by type as they
                // are in the real search.
                boolean cityOk = query.getCity() == null || query.getCity().length() == 0
                        || city.length() == 0 || city.equals(query.getCity());
                boolean keyOk = key.length() > 0 && (f[0].contains(key) || f[1].contains(key)
                        || ("," + words + ",").contains("," + key + ","));
                if (cityOk && keyOk) {
                    LatLonPoint point = new LatLonPoint(Double.parseDouble(f[2]), Double.parseDouble(f[3]));
                    all.add(new PoiItem("poi" + (++n), point, f[0], f[1]));
                }
            }
        } finally {
            reader.close();
        }
        ArrayList<PoiItem> page = new ArrayList<PoiItem>();
        int from = query.getPageNum() * query.getPageSize();
        for (int i = from; i < all.size() && i < from + query.getPageSize(); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    private InputStream open() throws IOException {
        File file = new File(System.getProperty("amap.poi.file", "stubs/amap_poi.tsv"));
        if (file.isFile()) {
            return new FileInputStream(file);
        }
        return PoiSearch.class.getResourceAsStream("/amap_poi.tsv");
    }
}
