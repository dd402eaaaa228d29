/*
 * Holds one decoded config response, whose values end up in Constant. Keys missing from the JSON
 * leave their fields at Java defaults: null strings, false and 0.
 */
package com.welledex.antiblokirbrowser.Connection;

/**
 * The remote config. Gson fills each field from the JSON key of the same name.
 */
public class CallInfo {

    public String ads_banner_type;
    public String ads_inter_type;
    public String proxy_list;
    public String my_ip;
    public boolean show_pop;
    public String info_message;
    public String info_link;
    public String main_url;
    public boolean proxy_enable;
    public String v_status;
    public String admob_banner;
    public String admob_inter;
    public String admob_rewarded;
    public String fb_banner;
    public String fb_inter;
    public String fb_native_id;
    public int inter_ads_front;
    public int inter_ads_view;
}
