/*
 * Response wrapper for one page of comments plus the total comment count.
 */
package com.melderel.saojie.entity;

import java.util.List;

public class CommentListEntity extends BaseEntity {
	public CommentListData data;
	
	public class CommentListData {
		public List<CommentData> data;
		public int totalNum;
	}
}
