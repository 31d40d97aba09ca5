// Stand-in for the ranking-server client: one row of the ranking (user id and score).
package net;

public interface RankInfo {
	String getRankItv();

	String getRank();
}
