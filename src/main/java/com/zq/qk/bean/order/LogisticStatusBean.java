/*
 * Mutable holder for one logistics progress node, its name and an int status code; the status is
 * 0, none of the listed codes, until set.
 */
package com.zq.qk.bean.order;

/**
 * 物流状态条的一个节点：名称和状态（1 未开始，2 进行中，3 已完成）
 */
public class LogisticStatusBean {

	private String nodeName;
	private int nodeStatus;

	public String getNodeName() {
		return nodeName;
	}

	public void setNodeName(String nodeName) {
		this.nodeName = nodeName;
	}

	public int getNodeStatus() {
		return nodeStatus;
	}

	public void setNodeStatus(int nodeStatus) {
		this.nodeStatus = nodeStatus;
	}
}
