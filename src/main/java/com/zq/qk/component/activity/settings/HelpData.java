/*
 * Holds help-page text as public string fields: six question titles, problems1 to problems6, and
 * six answers, content1 to content6, where each answer matches the question with the same number.
 * Nothing here computes anything; every value is a fixed literal set at construction. Most answers
 * carry HTML tags such as <br>, <font color> and <b>, so they only display as intended in an
 * HTML-aware text view; as plain text the tags would show literally.
 */
package com.zq.qk.component.activity.settings;

/**
 * 帮助内容
 */
public class HelpData {
	/**
	 * Question titles; keep the numbering in step with the contentN fields, since the pairing
	 * rests only on the shared suffix.
	 */
	public String problems1 = "配夸网商品是否正品？";
	public String problems2 = "如何修改地址取消订单？";
	public String problems3 = "什么时候发货？";
	public String problems4 = "配夸网从哪里发货的？";
	public String problems5 = "配夸网支持退货吗？";
	public String problems6 = "下单后为什么看不到订单？";

	/**
	 * Plain text with no markup, unlike most of the later answers.
	 */
	public String content1 = "配夸的每一件产品您百分百放心购买使用，配夸的供应商包括国内进口品牌商以及海外直邮品牌商，在国内外都有自己的仓库，海外货品采取保税自营模式，所有进口商品都是要经过海关，质检，商检，层层把关的。";

	public String content2 = "1.修改地址/电话<br>"
	+ "快递公司的系统不支持修改售后地址和电话，建议您找他人代收。如果你特别需要修改地址，可以联系在线客服，我们会联系快递公司帮你修改，但是无法保证100%修改成功取消订单<br><br>"
	+ "2.对于刚刚支付的订单，您可联系在线客服。<br><br>"
	+ "3.在支付的几个小时后，订单一般已经提交给海关审核，已经无法取消订单（海关正常要求）。<br><br>"
	+ "4.对于已发货的订单，无法取消。如需退货，可在收到货后，联系客服处理。";

	/**
	 * Each subsection follows one pattern: a gray bold heading, <br>, the body, then <br><br> as a
	 * blank gap; the last subsection ends with no break at all.
	 */
	public String content3 = "一般在1-3个工作日内发货，如遇节假日会稍有延后。<br><br>"
	+

	"<font color=\"#666666\"><b>发货了但还没有收到</font></b><br>"
	+ "全国不同地址的到货时间会略有不同，请耐心等待，我们会保证所有商品顺利送达。如果物流在某个节点停滞多天，可联系客服处理。<br><br>"

	+ "<font color=\"#666666\"><b>没有收到包裹，却显示签收了</font></b><br>"
	+ "亲爱的用户可以先去确定是否有门卫前台或者家人朋友代为签收，或者拨打快递公司电话咨询。如果仍未找到包裹，可联系客服。<br><br>"

	+ "<font color=\"#666666\"><b>包裹漏发/错发/破损</font></b><br>"
	+ "麻烦您联系在线客服说明情况，并提供包裹内的发货单和商品图片。<br><br>"

	+ "<font color=\"#666666\"><b>合并订单一起发货</font></b><br>"
	+ "您的包裹可能来自不同的仓库，无法合并发货。如果是同一个仓库的订单，配货大哥看到您有多个订单，有时也会主动安排合并发货。<br><br>"

	+ "<font color=\"#666666\"><b>其他物流配送问题</font></b><br>"
	+ "如果有其他物流配送问题，可以联系客服。";

	public String content4 = "<font color=\"#666666\"><b>配夸发货方式如下：</font></b><br>"
	+ "1.多仓直发：配夸采用国内自营、保税仓多仓发货。<br>"
	+ "2.海外直发：配夸采用海外仓直邮发货，配送周期在1-2周左右，具体根据发货国家不同而改变，详情可见商品详情说明。<br><br>"

	+ "<font color=\"#666666\"><b>商品保质期</font></b><br>"
	+ "进口商品一般会在包装上标识截止日期，或者可能在包装上只标识了生产批次，配夸承诺所有在售商品，都是最新批次，用有该类商品应有的保质期，请您放心使用。<br><br>"

	+ "<font color=\"#666666\"><b>不知道如何使用</font></b><br>"
	+ "您可在该商品详情页面，查看是否有使用指南。没有的话，可联系客服。<br><br>"

	+ "<font color=\"#666666\"><b>包装问题</font></b><br>"
	+ "由于部分商品包装更换较为频繁，您收到的商品，包装有可能与图片不符/与上次订购不同、与其他购买渠道不同。配夸保证商品全是正品，如果你发现了包装与配夸图片不符，反馈给配夸更新图片，配夸会感谢你哒。<br><br>"

	+ "<font color=\"#666666\"><b>和其它地方买到的不一样</font></b><br>"
	+ "由于供应商会更新商品包装，不同批次生产的商品包装可能会不一样，因此配夸与其他地方买的商品，可能不是同一批次的，所以包装可能有差异。配夸承诺在售商品均为正品，请您放心购买 。<br><br>"

	+ "<font color=\"#666666\"><b>不同时间商品价格不一样</font></b><br>"
	+ "不同时间商品价格发生变化，是因为市场价格存在正常的波动行为，抱歉给您带来疑问。<br><br>"

	+ "<font color=\"#666666\"><b>想买的商品已抢光还会再上架吗</font></b><br>"
	+ "售完商品可咨询配夸在线客服再次上架时间。";

	/**
	 * The opening paragraph ends with a single <br>, so the next line follows it with no blank
	 * gap.
	 */
	public String content5 = "配夸网保税仓只支持商品质量和运输损坏后的退货退款申请，暂不支持换货服务。因为从保税仓清关出来的商品，无法再退回到保税仓中， 海关对此有严格规定。请在下单之前慎重考虑，如有疑问可以咨询配夸网客服。<br>"
	+ "商品质量问题请联系配夸在线客服详细描述退货原因，待客服给您处理。<br><br>"

	+ "<font color=\"#666666\"><b>退货后什么时候退款</font></b><br>"
	+ "配夸在收到退回商品的2个工作日内，审核无误后，会为您办理退款，并会发送退款通知短信，敬请放心。 <br><br>"

	+ "<font color=\"#666666\"><b>退款了，但是还没有收到 </font></b><br>"
	+ "一般是5个工作日内可以收到退款，碰到节假日可能会顺延几天。<br>"
	+ "1)如果通过支付宝或微信支付，可在其app内的账单中，查询配夸订单支付记录，有文字说明是否收到退款。<br>"
	+ "2)如果通过银联支付，可在银行卡的账单中查询是否收到退款。<br><br>"

	+ "<font color=\"#666666\"><b>退款金额如何计算</font></b><br>"
	+ "退货商品的退款金额，是优惠后的实付金额，并不是按照商品原价退款。<br><br>"

	+ "<font color=\"#666666\"><b>没有单据能退货吗</font></b><br>"
	+ "如果送货单丢失，请您把订单号及收货人姓名，收货人联系电话，写在一张白纸上，一并放在包裹中寄回。 <br><br>"

	+ "<font color=\"#666666\"><b>其他退货问题</font></b><br>"
	+ "如果有其他退货退款问题，可以联系客服。";

	public String content6 = "你可能有多个配夸账号，订单在其他账号里面。可退出登录，尝试使用其他登录方式。查看当前登录账号。";
}
