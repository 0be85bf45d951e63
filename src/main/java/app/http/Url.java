/*
 * Wraps an absolute URL string and builds new URLs by appending path segments through OkHttp.
 */
package app.http;

import okhttp3.HttpUrl;

/** An absolute URL; its path is built by OkHttp's HttpUrl. */
public final class Url {
  public final String url;

  public Url(String url) {
    this.url = url;
  }

  /**
   * Performs no validation; a malformed string fails only later, in `newBuilder()`.
   */
  public static Url parse(String url) {
    return new Url(url);
  }

  public Builder newBuilder() {
    // `HttpUrl.get` throws `IllegalArgumentException` unless the string is a valid http or https
    // URL.
    return new Builder(HttpUrl.get(url).newBuilder());
  }

  /** Adds path segments to a URL. */
  public static final class Builder {
    private final HttpUrl.Builder builder;

    Builder(HttpUrl.Builder builder) {
      this.builder = builder;
    }

    public Builder addPathSegment(String segment) {
      // Percent-encodes the segment, so a `/` inside it stays within one segment.
      builder.addPathSegment(segment);
      return this;
    }

    public Builder addEncodedPathSegment(String segment) {
      // Takes the segment as already encoded and does not encode it again.
      builder.addEncodedPathSegment(segment);
      return this;
    }

    public Url build() {
      return new Url(builder.build().toString());
    }
  }
}
