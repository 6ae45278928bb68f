/*
 * Carries invoice choices: whether to issue an invoice, its mode and type, two linked address ids,
 * and the recipient's name, address, phone, mailbox and area, all stored as strings.
 */
package com.zenvono.carapp.module.event;

public class InvoiceEvent {
	public String isInvoice;
	public String openInvoiceMode;
	public String invoiceType;
	public String invoiceAddressId;
	public String miniAddressId;
	public String invoiceUserName;
	public String invoiceUserAddress;
	public String invoiceUserPhone;
	public String invoiceUserMailbox;
	public String invoiceUserArea;

	/**
	 * The parameter order differs from the field order: invoiceUserName is the fifth argument and
	 * miniAddressId the sixth. Callers must follow this signature, not the field list, because
	 * both are strings and a swap would compile silently.
	 */
	public InvoiceEvent(String isInvoice,String openInvoiceMode,String invoiceType,String invoiceAddressId,String invoiceUserName
			,String miniAddressId,String invoiceUserAddress,String invoiceUserPhone,String invoiceUserMailbox,String invoiceUserArea) {
		this.isInvoice=isInvoice;
		this.openInvoiceMode=openInvoiceMode;
		this.invoiceType=invoiceType;
		this.invoiceAddressId=invoiceAddressId;
		this.invoiceUserName=invoiceUserName;
		this.miniAddressId=miniAddressId;
		this.invoiceUserAddress=invoiceUserAddress;
		this.invoiceUserPhone=invoiceUserPhone;
		this.invoiceUserMailbox=invoiceUserMailbox;
		this.invoiceUserArea=invoiceUserArea;
	}
}
