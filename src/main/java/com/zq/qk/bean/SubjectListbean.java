/*
 * Holds a status and a list of subjects, each with name, image, text, start and end times and an
 * is_open flag.
 */
package com.zq.qk.bean;

import java.util.ArrayList;

public class SubjectListbean {
	public String status;
	public ArrayList<subjectlist> data;

	public static class subjectlist {
		public String  id;
		public String  name;
		public String  img;
		public String  note;
		public String  sub_desc;
		public String  start_time;
		public String  end_time;
		public String  is_open;
		public String  ct;
		public String  mt;
		public String  content;
		
	}
}
