package com.amazon.insights.monetization;

import com.amazon.insights.Event;

/**
 * Stand-in for the part the Amazon Insights purchase-event builders share: each with... call
 * sets one attribute of the event that build() returns.
 */
@SuppressWarnings("unchecked")
public class MonetizationEventBuilder<B extends MonetizationEventBuilder<B>> {
	private final Event event = new Event("_monetization.purchase");

	MonetizationEventBuilder(String store) {
		event.addAttribute("store", store);
	}

	B with(String name, Object value) {
		event.addAttribute(name, String.valueOf(value));
		return (B) this;
	}

	public B withProductId(String productId) {
		return with("productId", productId);
	}

	public B withFormattedItemPrice(String price) {
		return with("price", price);
	}

	public B withQuantity(int quantity) {
		return with("quantity", quantity);
	}

	public Event build() {
		return event;
	}
}
