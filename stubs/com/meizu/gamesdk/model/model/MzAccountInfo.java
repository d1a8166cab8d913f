// Stand-in for the Meizu game SDK's account of a signed-in player.
package com.meizu.gamesdk.model.model;

public class MzAccountInfo {
	private final String uid, name, session;

	public MzAccountInfo(String uid, String name, String session) {
		this.uid = uid;
		this.name = name;
		this.session = session;
	}

	public String getUid() { return uid; }
	public String getName() { return name; }
	public String getSession() { return session; }
}
