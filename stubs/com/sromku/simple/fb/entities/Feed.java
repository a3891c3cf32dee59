/*
 * Stand-in for the sign-in service's feed post: it holds the link to share.
 */
package com.sromku.simple.fb.entities;

public class Feed {
	private String link;

	public String getLink() {
		return link;
	}

	public static class Builder {
		private Feed feed = new Feed();

		public Builder setLink(String link) {
			feed.link = link;
			return this;
		}

		public Feed build() {
			return feed;
		}
	}
}
