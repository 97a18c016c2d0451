package app.model;

/**
 * The source kept by SourceHolder.
 */
public class SourceData {
}
