/*
 * Carries one address: the contact name and phones, area and street address, a default flag, a
 * label and a second id in miniAddressId. All fields are public strings, and the constructor takes
 * nine strings by position, so the argument order must match its signature exactly.
 */
package com.zenvono.carapp.module.event;

public class AddressEvent {
	public String id;
	public String name;
	public String phone;
	public String area;
	public String address;
	public String phoneDetails;
	public String addressDefault;
	public String addressLabel;
	public String miniAddressId;

	public AddressEvent(String id,String name,String phone,String area,String address,String phoneDetails,String addressDefault,String addressLabel,String miniAddressId) {
		this.id=id;
		this.name=name;
		this.phone=phone;
		this.area=area;
		this.address=address;
		this.phoneDetails=phoneDetails;
		this.addressDefault=addressDefault;
		this.addressLabel=addressLabel;
		this.miniAddressId=miniAddressId;
	}
}
