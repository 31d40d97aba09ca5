/*
 * Maps a numeric pet id to that pet's display name, image resource paths, four base stats and
 * growth stage, using static parallel tables. Each id holds a family in its hundreds (0 to 5) and
 * an index within that family in its last two digits. Every getter divides by 100 to pick the
 * family's table and subtracts the family offset to reach the row. Within a family, the name,
 * image, second-image, avatar and stat tables are aligned by that index, so a row added or moved
 * must change in all five together.
 */
package garlaro.data;

import android.util.Log;

import garlaro.utils.DDeBug;

public class PetDataBase {
	// 土系宠物属性
	public static final int[][] petBaseTu = { { 50, 32, 70, 28 },
			{ 65, 42, 81, 38 }, { 57, 40, 80, 35 }, { 69, 51, 88, 44 },
			{ 71, 54, 82, 47 }, { 77, 63, 100, 55 }, { 76, 56, 108, 57 },
			{ 82, 52, 103, 58 }, { 113, 63, 117, 54 }, { 98, 75, 122, 57 },
			{ 99, 82, 108, 66 }, { 125, 88, 131, 73 }, { 119, 80, 150, 69 },
			{ 127, 81, 128, 77 }, { 125, 97, 144, 84 }, { 122, 95, 153, 80 },
			{ 137, 100, 141, 75 }, { 145, 81, 139, 87 }, { 168, 113, 225, 102 }, };
	/**
	 * Every family table holds 19 entries, so valid ids in family f run from f*100 to f*100+18;
	 * for example, 118 is the last fire pet. Names repeat within a family (this one sits at
	 * indexes 0, 6 and 11), so the id, not the name, identifies a pet.
	 */
	public static final String[] petNameTU = { "山岭巨人", "马加龙", "可可战将", "惊雷刃",
			"棒槌龙", "晶石岩蟹", "山岭巨人", "马加龙", "可可战将", "惊雷刃", "棒槌龙", "山岭巨人", "晶石岩蟹",
			"棒槌龙", "马加龙", "惊雷刃", "可可战将", "晶石岩蟹", "岩晶铁龟" };
	// 宠物人物图
	public static final String[] petCharacterNameTu = { "gt1", "gt2", "gt3",
			"gt4", "gt5", "gt6", "gt7", "gt8", "gt9", "gt10", "gt11", "gt12",
			"gt13", "gt14", "gt15", "gt16", "gt17", "gt18", "gt19" };
	/**
	 * Same order as petCharacterNameTu with an _2 suffix; getPetChName_2 reads these lists and
	 * adds the _TRAN_ prefix.
	 */
	public static final String[] petCharacterNameTu_2 = { "gt1_2", "gt2_2",
			"gt3_2", "gt4_2", "gt5_2", "gt6_2", "gt7_2", "gt8_2", "gt9_2",
			"gt10_2", "gt11_2", "gt12_2", "gt13_2", "gt14_2", "gt15_2",
			"gt16_2", "gt17_2", "gt18_2", "gt19_2" };
	// 宠物头像
	public static final String[] petTouXiangTu = { "shitou_1", "shitou_2",
			"shitou_3", "shitou_4", "shitou_5", "shitou_6", "shitou_7",
			"shitou_8", "shitou_9", "shitou_10", "shitou_11", "shitou_12",
			"shitou_13", "shitou_14", "shitou_15", "shitou_16", "shitou_17",
			"shitou_18", "shitou_19" };
	// 火系宠物属性
	public static final int[][] petBaseFire = { { 39, 52, 43, 45 },
			{ 62, 67, 42, 55 }, { 50, 74, 55, 33 }, { 63, 80, 52, 59 },
			{ 55, 87, 52, 56 }, { 75, 105, 57, 60 }, { 86, 82, 65, 61 },
			{ 90, 97, 66, 42 }, { 120, 128, 57, 45 }, { 107, 132, 57, 57 },
			{ 99, 127, 54, 71 }, { 145, 138, 72, 59 }, { 118, 146, 63, 90 },
			{ 129, 133, 77, 73 }, { 115, 167, 75, 93 }, { 135, 146, 87, 83 },
			{ 137, 138, 99, 75 }, { 132, 154, 90, 80 }, { 173, 210, 104, 121 }, };
	/**
	 * petBaseFire above uses the same row indexing. In every family's stat table, row 18 holds the
	 * largest value of each of its four columns; here that row is {173, 210, 104, 121}.
	 */
	public static final String[] petNameFire = { "红豆", "火狐", "笨仔", "小空",
			"噜噜", "火刺", "红豆", "火狐", "笨仔", "小空", "噜噜", "红豆", "火刺", "噜噜", "火狐",
			"小空", "笨仔", "火刺", "科迪" };
	// 宠物人物图
	public static final String[] petCharacterNameFire = { "gh1", "gh2", "gh3",
			"gh4", "gh5", "gh6", "gh7", "gh8", "gh9", "gh10", "gh11", "gh12",
			"gh13", "gh14", "gh15", "gh16", "gh17", "gh18", "gh19" };
	public static final String[] petCharacterNameFire_2 = { "gh1_2", "gh2_2",
			"gh3_2", "gh4_2", "gh5_2", "gh6_2", "gh7_2", "gh8_2", "gh9_2",
			"gh10_2", "gh11_2", "gh12_2", "gh13_2", "gh14_2", "gh15_2",
			"gh16_2", "gh17_2", "gh18_2", "gh19_2" };
	// 宠物头像
	public static final String[] petTouXiangHuo = { "huoxi_1", "huoxi_2",
			"huoxi_3", "huoxi_4", "huoxi_5", "huoxi_6", "huoxi_7", "huoxi_8",
			"huoxi_9", "huoxi_10", "huoxi_11", "huoxi_12", "huoxi_13",
			"huoxi_14", "huoxi_15", "huoxi_16", "huoxi_17", "huoxi_18",
			"huoxi_19" };
	// 水系宠物属性
	public static final int[][] petBaseSHUI = { { 42, 46, 50, 41 },
			{ 60, 54, 62, 50 }, { 56, 48, 57, 51 }, { 68, 58, 60, 67 },
			{ 63, 59, 67, 61 }, { 74, 65, 75, 78 }, { 77, 70, 73, 74 },
			{ 77, 75, 73, 71 }, { 88, 81, 89, 92 }, { 90, 87, 82, 95 },
			{ 105, 73, 100, 73 }, { 97, 103, 114, 99 }, { 107, 98, 117, 93 },
			{ 101, 109, 96, 108 }, { 121, 110, 126, 93 }, { 109, 100, 124, 118 },
			{ 121, 112, 104, 115 }, { 110, 122, 104, 120 }, { 162, 132, 166, 149 }, };
	public static final String[] petNameSHUI = { "水钻", "波海马", "QQ鹅", "桶獭",
			"泡泡蛙", "铃铛", "水钻", "波海马", "QQ鹅", "桶獭", "泡泡蛙", "水钻", "铃铛", "泡泡蛙", "波海马",
			"桶獭", "QQ鹅", "铃铛", "大黄鸭" };
	// 宠物人物图
	public static final String[] petCharacterNameSHUI = { "gs1", "gs2", "gs3",
			"gs4", "gs5", "gs6", "gs7", "gs8", "gs9", "gs10", "gs11", "gs12",
			"gs13", "gs14", "gs15", "gs16", "gs17", "gs18", "gs19" };
	public static final String[] petCharacterNameSHUI_2 = { "gs1_2", "gs2_2",
			"gs3_2", "gs4_2", "gs5_2", "gs6_2", "gs7_2", "gs8_2", "gs9_2",
			"gs10_2", "gs11_2", "gs12_2", "gs13_2", "gs14_2", "gs15_2",
			"gs16_2", "gs17_2", "gs18_2", "gs19_2" };
	// 宠物头像
	public static final String[] petTouXiangShui = { "shuixi_1", "shuixi_2",
			"shuixi_3", "shuixi_4", "shuixi_5", "shuixi_6", "shuixi_7",
			"shuixi_8", "shuixi_9", "shuixi_10", "shuixi_11", "shuixi_12",
			"shuixi_13", "shuixi_14", "shuixi_15", "shuixi_16", "shuixi_17",
			"shuixi_18", "shuixi_19" };
	// 电系宠物属性
	public static final int[][] petBaseDIAN = { { 35, 55, 30, 60 },
			{ 42, 69, 38, 77 }, { 40, 66, 35, 73 }, { 48, 74, 43, 85 },
			{ 53, 69, 50, 81 }, { 63, 78, 55, 95 }, { 59, 75, 53, 103 },
			{ 65, 73, 58, 96 }, { 74, 89, 68, 118 }, { 79, 96, 66, 110 },
			{ 74, 92, 72, 112 }, { 88, 111, 85, 129 }, { 80, 123, 99, 108 },
			{ 98, 115, 78, 120 }, { 107, 125, 89, 129 }, { 128, 101, 94, 130 },
			{ 112, 140, 85, 115 }, { 121, 109, 97, 123 }, { 142, 168, 114, 184 }, };
	public static final String[] petNameDIAN = { "彼丘", "索尼", "多利", "灯笼",
			"电刺", "闪闪斑", "彼丘", "索尼", "多利", "灯笼", "电刺", "彼丘", "闪闪斑", "电刺",
			"索尼", "灯笼", "多利", "闪闪斑", "雷宝" };
	// 宠物人物图
	public static final String[] petCharacterNameDIAN = { "gj1", "gj2", "gj3",
			"gj4", "gj5", "gj6", "gj7", "gj8", "gj9", "gj10", "gj11", "gj12",
			"gj13", "gj14", "gj15", "gj16", "gj17", "gj18", "gj19" };
	public static final String[] petCharacterNameDIAN_2 = { "gj1_2", "gj2_2",
			"gj3_2", "gj4_2", "gj5_2", "gj6_2", "gj7_2", "gj8_2", "gj9_2",
			"gj10_2", "gj11_2", "gj12_2", "gj13_2", "gj14_2", "gj15_2",
			"gj16_2", "gj17_2", "gj18_2", "gj19_2" };
	// 宠物头像
	public static final String[] petTouXiangDian = { "jixie_1", "jixie_2",
			"jixie_3", "jixie_4", "jixie_5", "jixie_6", "jixie_7", "jixie_8",
			"jixie_9", "jixie_10", "jixie_11", "jixie_12", "jixie_13",
			"jixie_14", "jixie_15", "jixie_16", "jixie_17", "jixie_18",
			"jixie_19" };
	// 草系宠物属性
	public static final int[][] petBaseCAO = { { 42, 47, 42, 48 },
			{ 55, 57, 58, 57 }, { 52, 55, 55, 52 }, { 63, 65, 60, 67 },
			{ 58, 70, 61, 61 }, { 69, 85, 71, 72 }, { 72, 76, 75, 69 },
			{ 80, 77, 76, 62 }, { 91, 84, 84, 91 }, { 93, 92, 82, 85 },
			{ 87, 85, 89, 90 }, { 105, 103, 104, 101 },
			{ 103, 103, 100, 111 }, { 114, 107, 107, 84 },
			{ 113, 114, 116, 107 }, { 125, 101, 97, 128 },
			{ 116, 122, 113, 98 }, { 124, 131, 92, 107 }, { 157, 156, 154, 141 }, };
	public static final String[] petNameCAO = { "瞌睡种子", "青头儿", "果儿獾", "叶蛇",
			"刺头兽", "胖胖草", "瞌睡种子", "青头儿", "果儿獾", "叶蛇", "刺头兽", "盖叶鼠", "胖胖草",
			"刺头兽", "太阳种子", "樱樱", "果儿獾", "胖胖草", "百草娃娃" };
	// 宠物人物图
	public static final String[] petCharacterNameCAO = { "gc1", "gc2", "gc3",
			"gc4", "gc5", "gc6", "gc7", "gc8", "gc9", "gc10", "gc11", "gc12",
			"gc13", "gc14", "gc15", "gc16", "gc17", "gc18", "gc19" };
	public static final String[] petCharacterNameCAO_2 = { "gc1_2", "gc2_2",
			"gc3_2", "gc4_2", "gc5_2", "gc6_2", "gc7_2", "gc8_2", "gc9_2",
			"gc10_2", "gc11_2", "gc12_2", "gc13_2", "gc14_2", "gc15_2",
			"gc16_2", "gc17_2", "gc18_2", "gc19_2" };
	// 宠物头像
	public static final String[] petTouXiangCao = { "caoxi_1", "caoxi_2",
			"caoxi_3", "caoxi_4", "caoxi_5", "caoxi_6", "caoxi_7", "caoxi_8",
			"caoxi_9", "caoxi_10", "caoxi_11", "caoxi_12", "caoxi_13",
			"caoxi_14", "caoxi_15", "caoxi_16", "caoxi_17", "caoxi_18",
			"caoxi_19" };
	// 风系宠物属性
	public static final int[][] petBaseFENG = { { 46, 43, 38, 53 },
			{ 55, 54, 43, 62 }, { 52, 63, 35, 66 }, { 61, 61, 52, 77 },
			{ 65, 68, 44, 73 }, { 72, 74, 56, 88 }, { 69, 75, 53, 95 },
			{ 75, 78, 55, 82 }, { 91, 89, 71, 100 }, { 84, 71, 75, 120 },
			{ 95, 91, 64, 102 }, { 108, 102, 78, 122 }, { 109, 88, 80, 131 },
			{ 107, 100, 85, 118 }, { 115, 103, 98, 135 }, { 124, 101, 67, 160 },
			{ 124, 112, 91, 123 }, { 111, 103, 87, 152 }, { 142, 132, 99, 234 }, };
	public static final String[] petNameFENG = { "波比鹰", "达姆王", "豆豆鲁", "嗜血蝠",
			"蝶灵", "风狮鹫", "战斧弹", "大眼灯", "达姆王", "豆豆鲁", "嗜血蝠", "蝶灵", "波比鹰",
			"风狮鹫", "蝶灵", "达姆王", "嗜血蝠", "风狮鹫", "瞌睡虫" };
	// 宠物人物图
	public static final String[] petCharacterNameFENG = { "gm1", "gm2", "gm3",
			"gm4", "gm5", "gm6", "gm7", "gm17", "gm8", "gm9", "gm10", "gm11",
			"gm12", "gm13", "gm14", "gm15", "gm16", "gm18", "gm19" };
	/**
	 * In both wind image lists and the wind avatar list, index 7 uses resource 17. From index 8 to
	 * 16 the resource number therefore equals the index, rather than index plus one as in the
	 * other families, so id 508 yields gm8 and shenmixi_8.
	 */
	public static final String[] petCharacterNameFENG_2 = { "gm1_2", "gm2_2",
			"gm3_2", "gm4_2", "gm5_2", "gm6_2", "gm7_2", "gm17_2", "gm8_2",
			"gm9_2", "gm10_2", "gm11_2", "gm12_2", "gm13_2", "gm14_2",
			"gm15_2", "gm16_2", "gm18_2", "gm19_2" };
	// 宠物头像
	public static final String[] petTouXiangFeng = { "shenmixi_1",
			"shenmixi_2", "shenmixi_3", "shenmixi_4", "shenmixi_5",
			"shenmixi_6", "shenmixi_7", "shenmixi_17", "shenmixi_8",
			"shenmixi_9", "shenmixi_10", "shenmixi_11", "shenmixi_12",
			"shenmixi_13", "shenmixi_14", "shenmixi_15", "shenmixi_16",
			"shenmixi_18", "shenmixi_19" };

	//宠物头像
	public static String getPetTouXiang(int petid) {
		// temp stays empty when the family is outside 0 to 5, so the name part of the returned
		// path is empty instead of an exception being thrown. An index past 18 within a valid
		// family throws ArrayIndexOutOfBoundsException.
		String temp = "";
		// Integer division gives the family: 215 / 100 = 2, so case 3 reads petTouXiangShui[15]
		// and the result is /ui_touxiang/shuixi_16.png.
		int xi = petid / 100;
		// The switch is on xi + 1, so case 1 is family 0, whose offset is 0 and which therefore
		// indexes by petid directly.
		switch (xi + 1) {
		case 1:
			temp = petTouXiangTu[petid];
			break;
		case 2:
			temp = petTouXiangHuo[petid - 100];
			break;
		case 3:
			temp = petTouXiangShui[petid - 200];
			break;
		case 4:
			temp = petTouXiangDian[petid - 300];
			break;
		case 5:
			temp = petTouXiangCao[petid - 400];
			break;
		case 6:
			temp = petTouXiangFeng[petid - 500];
			break;
		}
		return "/ui_touxiang/" + temp + ".png";
	}

	//小头像
	public static String getPetTouXiangXiao(int petid) {
		// Same lookup over the same avatar tables as getPetTouXiang; only the directory differs,
		// /touxiang/ instead of /ui_touxiang/.
		String temp = "";
		int xi = petid / 100;
		switch (xi + 1) {
		case 1:
			temp = petTouXiangTu[petid];
			break;
		case 2:
			temp = petTouXiangHuo[petid - 100];
			break;
		case 3:
			temp = petTouXiangShui[petid - 200];
			break;
		case 4:
			temp = petTouXiangDian[petid - 300];
			break;
		case 5:
			temp = petTouXiangCao[petid - 400];
			break;
		case 6:
			temp = petTouXiangFeng[petid - 500];
			break;
		}
		return "/touxiang/" + temp + ".png";
	}

	//宠物的名字
	public static String getPetName(int petid) {
		// Unlike the path getters, this returns the raw table entry, so an id whose family is
		// outside 0 to 5 yields an empty string.
		String temp = "";
		int xi = petid / 100;
		switch (xi + 1) {
		case 1:
			temp = petNameTU[petid];
			break;
		case 2:
			temp = petNameFire[petid - 100];
			break;
		case 3:
			temp = petNameSHUI[petid - 200];
			break;
		case 4:
			temp = petNameDIAN[petid - 300];
			break;
		case 5:
			temp = petNameCAO[petid - 400];
			break;
		case 6:
			temp = petNameFENG[petid - 500];
			break;
		}
		return temp;
	}

	//宠物的人物图
	public static String getPetChName(int petid) {
		// Builds /pet/<name>.role from the family's first image list; for example, id 3 reads
		// petCharacterNameTu[3] and returns /pet/gt4.role.
		String temp = "";
		int xi = petid / 100;
		switch (xi + 1) {
		case 1:
			temp = petCharacterNameTu[petid];
			break;
		case 2:
			temp = petCharacterNameFire[petid - 100];
			break;
		case 3:
			temp = petCharacterNameSHUI[petid - 200];
			break;
		case 4:
			temp = petCharacterNameDIAN[petid - 300];
			break;
		case 5:
			temp = petCharacterNameCAO[petid - 400];
			break;
		case 6:
			temp = petCharacterNameFENG[petid - 500];
			break;
		}
		// Each call writes the built path to the Android log at error level with an empty tag
		// before returning it.
		Log.e("", "/pet/" + temp + ".role");
		return "/pet/" + temp + ".role";
	}

	/**
	 * Same id decoding as getPetChName but over the _2 lists, with _TRAN_ put before the name: id
	 * 100 gives /pet/_TRAN_gh1_2.role.
	 */
	public static String getPetChName_2(int petid) {
		String temp = "";
		int xi = petid / 100;
		switch (xi + 1) {
		case 1:
			temp = petCharacterNameTu_2[petid];
			break;
		case 2:
			temp = petCharacterNameFire_2[petid - 100];
			break;
		case 3:
			temp = petCharacterNameSHUI_2[petid - 200];
			break;
		case 4:
			temp = petCharacterNameDIAN_2[petid - 300];
			break;
		case 5:
			temp = petCharacterNameCAO_2[petid - 400];
			break;
		case 6:
			temp = petCharacterNameFENG_2[petid - 500];
			break;
		}
		Log.e("", "/pet/_TRAN_" + temp + ".role");
		return "/pet/_TRAN_" + temp + ".role";
	}

	/**
	 * 返回某系中的某宠物的初始属性
	 * 
	 * @param xi
	 *            系
	 * @param petid
	 *            当前 id
	 * @return 初始属性, 系无效时为 null
	 */
	public static int[] getPetDataBse(int xi, int petid) {
		// The family comes from the xi argument rather than from petid, yet petid is still offset
		// by xi*100. Callers must therefore pass the full id whose hundreds digit equals xi: xi =
		// 1 with petid 105 reads petBaseFire[5] = {75, 105, 57, 60}.
		int[] temp = null;

		switch (xi + 1) {
		case 1:
			// The returned row is the shared static array itself, not a copy, so writing into it
			// changes the base stats for every later lookup; final only fixes the outer reference.
			temp = petBaseTu[petid];
			break;
		case 2:
			temp = petBaseFire[petid - 100];
			break;
		case 3:
			temp = petBaseSHUI[petid - 200];
			break;
		case 4:
			temp = petBaseDIAN[petid - 300];
			break;
		case 5:
			temp = petBaseCAO[petid - 400];
			break;
		case 6:
			temp = petBaseFENG[petid - 500];
			break;
		}
		return temp;
	}
	
	/**
	 * Groups the within-family index (petId % 100) into stages 0 to 6; only the last two digits
	 * matter, so every family uses the same grouping.
	 */
	public static int getJieDuan(int petId){
		// Example: 415 % 100 = 15, which falls in 13 to 17, so the stage is 5.
		int temp = petId % 100;
		int jieDuan = 0;
		// Remainders with no case, such as 20 or above, or negative ones from a negative id, leave
		// the default of 0.
		switch (temp) {
		case 0:
		case 1:
			jieDuan = 0;
			break;
		case 2:
		case 3:
			jieDuan = 1;
			break;
		case 4:
		case 5:
		case 6:
			jieDuan = 2;
			break;
		case 7:
		case 8:
		case 9:
			jieDuan = 3;
			break;
		case 10:
		case 11:
		case 12:
			jieDuan = 4;
			break;
		case 13:
		case 14:
		case 15:
		case 16:
		case 17:
			jieDuan = 5;
			break;
		case 18:
		case 19:
			jieDuan = 6;
			break;			
		
		}
		DDeBug.pl("jieduan : "+jieDuan);
		return jieDuan;
	}
}
