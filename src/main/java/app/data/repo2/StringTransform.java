package app.data.repo2;

/**
 * Transforms a string value.
 */
public interface StringTransform {
  /**
   * Implementations define the result; this interface sets no rule for null input.
   */
  String transform(String value);

  String name();
}
