/*
 * Holds player save state in public static arrays with fixed slot meanings. SHOP_NUM packs coins,
 * mission packs, chosen pets, the opening flag and the avatar. MOVE_CARD packs move and match
 * power, feature flags and counts, and TECHE_GUANKA holds tutorial flags. The methods are getters
 * over those slots, and only addMoney and setMoney write SHOP_NUM. offset is only ever set to 0 in
 * this class, so money reads and writes act directly on SHOP_NUM[0].
 */
package garlaro.data;

public class NeedSaveData {

    /**
     * Eight tutorial flags, all starting at 0; the isPass methods read indices 0 to 4, and any
     * nonzero value counts as passed.
     */
    public static int[] TECHE_GUANKA=new int[8];
    
    /**
     * getMoney subtracts this, but every assignment in this class sets it to 0.
     */
    private static int offset=0;//基准金币值
    
    public static final int MISSION_STAR_LENGTH=6;  
    public static final int MISSION_SCORE_LENGTH=6;      
    public static final int PLAYER_HAUSE_LENGTH=9;
    public static final int KillNumLength=6;
    public static final int SUCCESS_LENGTH=15;
    
    //0金币，1 S任务包，2 L任务包，4-6选择出来的宠物，7已开片，9玩家头像
    public static int[] SHOP_NUM=new int[]{0,1,1,0,-1,-1,-1,0,0,0};
    
    //0移动力，1匹配力，14起为任务
    public static final int[]MOVE_CARD=new int[]{30,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0,0};
    
    public static int MISSION_LEVEL_LENGTH=6;
    /**
     * Seven rows, each starting as {-1,0,0}.
     */
    public static int[][] MISSION_LEVEL=new int[][]{{-1,0,0},{-1,0,0},{-1,0,0},{-1,0,0},{-1,0,0},
    	 {-1,0,0} ,{-1,0,0}};
    
    /**
     * Nine entries, matching PLAYER_HAUSE_LENGTH, in a repeating 1,-1,-1 pattern.
     */
    public static int[] PLAYER_HAUSE=new int[]{1,-1,-1,1,-1,-1,1,-1,-1};
    /**
     * Six rows of ten, matching KillNumLength; MISSION_STAR and MISSION_SCORE below have the same
     * shape.
     */
    public static int[][] KILL_NUM=new int[][]{ new int[10],new int[10],
    	new int[10],new int[10],new int[10],new int[10]};
    public static int[][] MISSION_STAR=new int[][]{ new int[10],new int[10],
    	new int[10],new int[10],new int[10],new int[10]};   
    public static int[][] MISSION_SCORE=new int[][]{ new int[10],new int[10],
    	new int[10],new int[10],new int[10],new int[10]};
    /**
     * The final reference fixes the array, not its contents; 15 entries, matching SUCCESS_LENGTH,
     * all starting at -1.
     */
    public static final int[] SUCCESS=new int[]{-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1,-1};
    public static final int s_length=12;
    public static final int t_length=3;
    
    /**教程的关卡情况*/
    static public boolean isPassMoveTeach(){
    	return NeedSaveData.TECHE_GUANKA[0]!=0;
    }
    
    static public boolean isPassRHTeach(){
    	return NeedSaveData.TECHE_GUANKA[1]!=0;
    }
    
    static public boolean isPassEggTeach(){
    	return NeedSaveData.TECHE_GUANKA[2]!=0;
    }
    
    static public boolean isPassJJCTeach(){
    	return NeedSaveData.TECHE_GUANKA[3]!=0;
    }
    static public boolean isPassLookTeach(){
    	return NeedSaveData.TECHE_GUANKA[4]!=0;
    }
    
    
    static  public int getOffset(){
    	return offset;
    }
    
    //此函数废弃
    @Deprecated
    static public void setOffset(int _o){
    	NeedSaveData.offset = _o;
    	// Overwrites the value just stored, so offset ends at 0 whatever _o is.
    	NeedSaveData.offset=0;
    }
    
     /**
      * 增加金币
      * @param num 增加数量
      * return 增加后总数
      */
    static public int addMoney(int num) {
    	int rtn =0;
	    // addMoney and setMoney lock the same array object, so their updates of SHOP_NUM[0] do not
	    // interleave; getMoney reads without the lock.
	    synchronized(SHOP_NUM){
	    	offset=0;
    		// With offset 0 this is SHOP_NUM[0]+num: coins 100 and addMoney(25) store and return
    		// 125. A negative num subtracts, with no lower bound.
    		rtn =SHOP_NUM[0]+(offset+num-0);
	    	SHOP_NUM[0]=rtn;
	    }
	    return rtn;
    } 
      
    //现在金币数量
     static  public int getMoney(){
        return SHOP_NUM[0]-offset;    	
     }
    
     public static int setMoney(int num){
    	int rtn =0;
    	 synchronized(SHOP_NUM){
    		offset=0;
    		// Stores num as it is: setMoney(50) sets SHOP_NUM[0] to 50 and returns 50.
    		rtn =offset+num;
 	    	SHOP_NUM[0]=rtn;
    	 }
    	 return rtn;
     }
     
     /**已开片否*/
     static public boolean isPassKaiPian(){
    	return  NeedSaveData.SHOP_NUM[7]!=0;
     }
     
     /**选择出来的宠物*/
     static public int[] getNowChosePet(){
    	 // The length is the count of slots 4 to 6 that are not -1: with slots {7,3,-1} the result
    	 // is [7,3].
    	 int[]pet=new int[NeedSaveData.choosePetNum()];
    	 for(int i=0;i<pet.length;i++){
    		 if(NeedSaveData.SHOP_NUM[i+4]!=-1){
    			 pet[i]=NeedSaveData.SHOP_NUM[i+4];
    		 }
    	 }
    	 return pet;
     }
     /**数量选择出来的宠物*/
     static public int choosePetNum(){
    	 int temp=0;
    	 // Checks exactly slots 4, 5 and 6, the three pet slots.
    	 for(int k=0;k<3;k++){
    		 if(NeedSaveData.SHOP_NUM[k+4]!=-1){
    			 temp++;
    		 	 }
    	   }
         return temp;  
     }
     
     /**金币*/
      static public int getJinBi(){
    	 return getMoney();  
      }
      
      /**S任务开始的包*/
      static public int getAllMissionS(){
    	 return SHOP_NUM[1];  
      }
      
     /**L任务开始的包*/
      static public int getAllMissionL(){
    	 return SHOP_NUM[2];  
      }
      
      /**玩家头像*/
      static public int getPlayerTou(){
    	 return SHOP_NUM[9];  
      }
      
      
      
       /**
       * 
       * @param lo 任务的位置*/
       static public int getMission(int lo) {
    	    // MOVE_CARD has 22 entries, so lo from 0 to 7 is in range; lo 0 reads slot 14, the
    	    // same slot getPkNum returns.
    	    return MOVE_CARD[lo+14];  
       }
       
     /**移动力*/
       static public int getMove(){
    	  return MOVE_CARD[0]; 
       }
       /**匹配力*/
       static public int getMtach(){
    	  return MOVE_CARD[1]; 
       }
       static public boolean getIsHaveTwo(){
    	  // These flags compare with 1, so any other value, including 2 or -1, reads as false.
    	  return MOVE_CARD[2]==1; 
       }
       static public boolean getIsHaveFive(){
    	  return MOVE_CARD[3]==1; 
       }
       static public boolean getIsHaveTen(){
    	  return MOVE_CARD[4]==1; 
       }
       static public boolean getIsFuse(){
    	  return MOVE_CARD[6]==1; 
       }
       static public boolean getIsPk(){
    	  return MOVE_CARD[7]==1; 
       }
       static public int getFuseNum(){
    	  return MOVE_CARD[13]; 
       }
       /**pk */
       static public int getPkNum(){
    	  return MOVE_CARD[14]; 
       }
       
}
