package com.umeng;

public final class R {
	private R(){}
	public static final class drawable {
		private drawable(){}
		public static final int umeng_socialize_back_icon = 0x7f0803c3;
		public static final int umeng_socialize_btn_bg = 0x7f0803c4;
		public static final int umeng_socialize_copy = 0x7f0803c5;
		public static final int umeng_socialize_copyurl = 0x7f0803c6;
		public static final int umeng_socialize_delete = 0x7f0803c7;
		public static final int umeng_socialize_edit_bg = 0x7f0803c8;
		public static final int umeng_socialize_menu_default = 0x7f0803ca;
		public static final int umeng_socialize_more = 0x7f0803cb;
		public static final int umeng_socialize_share_music = 0x7f0803ce;
		public static final int umeng_socialize_share_video = 0x7f0803cf;
		public static final int umeng_socialize_share_web = 0x7f0803d0;
	}
	public static final class id {
		private id(){}
		public static final int progress_bar_parent = 0x7f0906b0;
		public static final int root = 0x7f0906e9;
		public static final int socialize_image_view = 0x7f090724;
		public static final int socialize_text_view = 0x7f090725;
		public static final int umeng_back = 0x7f0907dd;
		public static final int umeng_del = 0x7f0907de;
		public static final int umeng_image_edge = 0x7f0907df;
		public static final int umeng_share_btn = 0x7f0907e0;
		public static final int umeng_share_icon = 0x7f0907e1;
		public static final int umeng_socialize_follow = 0x7f0907e2;
		public static final int umeng_socialize_follow_check = 0x7f0907e3;
		public static final int umeng_socialize_share_bottom_area = 0x7f0907e4;
		public static final int umeng_socialize_share_edittext = 0x7f0907e5;
		public static final int umeng_socialize_share_titlebar = 0x7f0907e6;
		public static final int umeng_socialize_share_word_num = 0x7f0907e7;
		public static final int umeng_socialize_titlebar = 0x7f0907e8;
		public static final int umeng_title = 0x7f0907e9;
		public static final int umeng_web_title = 0x7f0907ea;
		public static final int webView = 0x7f09080c;
	}
	public static final class layout {
		private layout(){}
		public static final int socialize_share_menu_item = 0x7f0c0228;
		public static final int umeng_socialize_oauth_dialog = 0x7f0c023f;
		public static final int umeng_socialize_share = 0x7f0c0240;
	}
	public static final class string {
		private string(){}
		public static final int app_name = 0x7f1100a6;
		public static final int umeng_socialize_sharetodouban = 0x7f110227;
		public static final int umeng_socialize_sharetolinkin = 0x7f110228;
		public static final int umeng_socialize_sharetorenren = 0x7f110229;
		public static final int umeng_socialize_sharetosina = 0x7f11022a;
		public static final int umeng_socialize_sharetotencent = 0x7f11022b;
		public static final int umeng_socialize_sharetotwitter = 0x7f11022c;
	}
	public static final class style {
		private style(){}
		public static final int Theme_UMDefault = 0x7f120220;
		public static final int umeng_socialize_popup_dialog = 0x7f12035c;
	}
}
