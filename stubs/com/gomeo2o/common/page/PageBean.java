// Stand-in for an outside type, written from its callers.
package com.gomeo2o.common.page;

import java.io.Serializable;
import java.util.List;

public class PageBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int currentPage;
	private int numPerPage;
	private long totalCount;
	private List<?> recordList;
	public PageBean(int currentPage, int numPerPage, long totalCount, List<?> recordList) {
		this.currentPage = currentPage;
		this.numPerPage = numPerPage;
		this.totalCount = totalCount;
		this.recordList = recordList;
	}
	public long getTotalCount() {
		return totalCount;
	}
	public List<?> getRecordList() {
		return recordList;
	}
}
