/*
 * Plain data for one side-navigation button, sent out in REST responses.
 */
package com.lanberel.hc2.appLauncher;

/**
 * Model for single app button in menu
 */

public class ApplicationButtonModel {

	public String title;
	public String path;
	public String image;
	public String swIcon;
	public String topic;

	public ApplicationButtonModel(String title, String path, String image, String swIcon){
		this.title = title;
		this.path = path;
		this.image = image;
		this.swIcon = swIcon;
	}

	/**
	 * Feature buttons carry a topic such as show-ptt-panel instead of a path.
	 */
	public ApplicationButtonModel(String title, String swIcon, String topic) {
		this.title = title;
		this.swIcon = swIcon;
		this.topic = topic;
	}
}
