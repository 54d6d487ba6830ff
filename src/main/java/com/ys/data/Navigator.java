/*
 * Builds a lookup of enemy flight routes once from the static navigationTable. The constructor
 * turns each non-empty row into a NaviWay keyed by its row index, and each four-int entry of that
 * row into a Waypoint. getInstance lazily creates the single shared instance, and getWay returns
 * the route for an id, or null when no route has that id.
 */
package com.ys.data;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectMap;

/*
 * 导航数据
 * 包含一些敌机的轨迹数据
 */
public class Navigator {
	private static Navigator instance = null;
	
	public class Waypoint {
		/*
		 * 航标，代表了敌机的一个路点，包括出现的偏移位置，射击方式，射击时间间隔
		 */
		public int offx;    //出现位置横向偏移
		public int offy;    //出现位置纵向偏移
		public int fire;    //射击方式
		public int delay;   //射击时间间隔
	}
	
	public class NaviWay {
		int wayID;  //航线ID
		Array<Waypoint> points = new Array<Waypoint>();
		
		public int getPointsNumber() {
			return points.size;
		}
		
		public Waypoint getWaypoint(int index) {
			// An index at or past the end gives null instead of an exception.
			return (index < points.size) ? points.get(index) : null;
		}
	}
	
	/*
	 *  描述轨迹数据的数组，每个航线有多个航点，每个航点有4个数据：fire, delaytime, x, y
	 *  fire: 敌机的射击方式id
	 *  delaytime: 敌机射击的时间间隔
	 *  x: 敌机出现位置的水平偏移
	 *  y: 敌机出现位置的纵向偏移
	 */
	public static final int navigationTable[][][] = { 
		{ {0,0,0,-300},{1,1,-40,0},{1,0,100,0},{1,0,-100,0} },
		{ {1,0,0,-1200} },
		{ {1,0,120,0},{1,1,0,-800} },
		{ {1,0,-120,0},{1,1,0,-800} },
		{ {1,0,360,-300},{1,1,0,-800} },
		{ {1,0,-360,-300},{1,1,0,-800} },
		{ {1,0,320,400},{1,2,0,-800} },
		{ {1,0,-320,400},{1,2,0,-800} },
		{ {1,0,240,0},{1,2,0,-800} },
		{ {1,0,-240,0},{1,2,0,-800} }
	};
	ObjectMap<Integer, NaviWay> ways = new ObjectMap<Integer, Navigator.NaviWay>();

	public Navigator() {
		// 初始化时读取数据
		for (int i=0; i<navigationTable.length; ++i) {
			// An empty row adds no route, so getWay returns null for that row's index.
			if (navigationTable[i].length == 0) {
				continue;
			}
			
			NaviWay way = new NaviWay();
			way.wayID = i;
			for (int j=0; j<navigationTable[i].length; ++j) {
				Waypoint point = new Waypoint();
				// Entries are read in the order fire, delay, x, y, so {1,1,-40,0} becomes fire 1,
				// delay 1, offx -40, offy 0.
				point.fire = navigationTable[i][j][0];
				point.delay = navigationTable[i][j][1];
				point.offx = navigationTable[i][j][2];
				point.offy = navigationTable[i][j][3];
				way.points.add(point);
			}
			
			// The map key is the row index, so route ids follow the table order starting at 0.
			ways.put(way.wayID, way);
		}
	}
	
	public static Navigator getInstance() {
		if (instance == null) {
			instance = new Navigator();
		}
		
		return instance;
	}
	
	public NaviWay getWay(int id) {
		return ways.get(id);
	}
}
