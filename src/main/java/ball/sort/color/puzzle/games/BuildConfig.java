package ball.sort.color.puzzle.games;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "ball.sort.color.puzzle.games";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1291;
  public static final String VERSION_NAME = "1.291";
}
