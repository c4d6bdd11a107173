/*
 * Package-private enum whose constants each carry a price string, returned by showPrice.
 */
package co.obdeno.core.enums;

enum Mobile {
	Samsung("dd"),
	Nokia(""),
	Motorola("");

	String price;

	Mobile(String price) {
		this.price = price;
	}

	String showPrice() {
		return price;
	}
}
