// Stand-in for an outside type, written from its callers here.
package com.gomeo2o.common.page;

import java.io.Serializable;
import java.util.List;

public class PageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	// 当前页
	private int currentPage;
	// 每页条数
	private int numPerPage;
	// 总条数
	private long totalCount;
	// 本页数据
	private List<?> recordList;
	public PageBean(int currentPage, int numPerPage, long totalCount, List<?> recordList) {
		this.currentPage = currentPage;
		this.numPerPage = numPerPage;
		this.totalCount = totalCount;
		this.recordList = recordList;
	}
	public int getCurrentPage() {
		return currentPage;
	}
	public int getNumPerPage() {
		return numPerPage;
	}
	public long getTotalCount() {
		return totalCount;
	}
	public List<?> getRecordList() {
		return recordList;
	}
}
