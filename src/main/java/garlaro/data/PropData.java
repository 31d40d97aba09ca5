/*
 * Static catalogue of seven shop items: the ITEM_ constants 0 to 6 index parallel name, icon,
 * code, price and count arrays, and propsNum gives each item a slot that starts at zero. The int
 * arrays and the trailing int fields are not final, so they are static state that any class can
 * change.
 */
package garlaro.data;

public class PropData {

	public static final int niZhuang = 200;
	public static final int ITEM_CHAOLIBAO = 0;// 超级礼包
	public static final int ITEM_SHUANGBEI = 1;// 双倍经验卡
	public static final int ITEM_SHUMABAOXIAO = 2;// 数码球包
	public static final int ITEM_NIANXIAO = 3;// 粘着剂包
	public static final int ITEM_PUTONGSHI = 4;// 普通强化石
	public static final int ITEM_JIAONANG = 5;// 圣兽丹
	public static final int ITEM_CHAOJIQIU = 6;// 超级数码球
	public static final int ITEM_JINGYAN = 7;
	public static final String propsName[] = { "超级礼包", "双倍经验卡", "数码球包",
			"粘着剂包", "普通强化石", "圣兽丹", "超级数码球" };

	public static final String propsDes[] = { "确认键购买", "购买后宝宝获得经验翻倍,持续15场战斗",
			"内含30个数码球,用来捕捉并存放数码宝宝的神奇球体",
			"内含5个黏着剂,能够黏住宝宝,防止宝宝逃跑", "内含5个普通强化石,增加合出珍贵宝宝几率",
			"5场提升宝宝20%的战斗属性" };

	public static final String[] propsIcon = { "chaojlb", "dao14", "dao18",
			"dao09", "dao01", "shuxing01", "dao08" };

	public static final String[] propsCode = { "DJ10750", "DJ10751", "DJ10752",
			"DJ10753", "DJ10754", "DJ10755", "DJ10756" };

	public static int[] propsMoneyIntJ = { -2, 400, 1000, 200, 200, 500, 500 };// 道具的价格

	/**
	 * Counts match the descriptions; for example, index 2 is 30 and its description says the bag
	 * contains 30 balls.
	 */
	public static int[] propsCount = { 1, 15, 30, 5, 5, 5, 1 };// 道具数量

	public static int[] propsNum = new int[7];

	public static int jiNengCang = 200, chongZhiGuo = 200;

	public static int move = 400;

}
