package com.lanberel.hc2.appLauncher;

import java.util.ArrayList;

/**
 * Model for category of button in side navigation menu
 */
public class ApplicationCategoryModel {

	public String title;
	public ArrayList<ApplicationButtonModel> buttons;

	public ApplicationCategoryModel(String title, ArrayList<ApplicationButtonModel> buttons) {
		this.title = title;
		this.buttons = buttons;
	}

}
