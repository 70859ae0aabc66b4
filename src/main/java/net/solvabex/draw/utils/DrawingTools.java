/*
 * Defines the drawing tools, each backed by a ToolBehavior that holds the value type, the click
 * transition, tooltip text, texture and texture offset functions, a hover offset and a default
 * value. The generic accessors check the value against the stored type at run time and then apply
 * the stored function, so callers keep each tool's state as a plain Object starting from
 * getDefaultValue.
 */
package net.solvabex.draw.utils;

import java.util.function.Function;

import net.minecraft.resources.Identifier;

public enum DrawingTools {

  /**
   * A Boolean toggle that starts unselected; a selected bucket returns texture offset 4, and its
   * hover offset is 2.
   */
  BUCKET(
          new ToolBehavior<>(
                  Boolean.class,
                  DrawingTools::toggle,
                  (Boolean v) -> "Bucket tool: " + (v ? "Selected" : "Not selected"),
                  (Boolean v) -> Identifier.fromNamespaceAndPath("minecraft", "textures/item/bucket.png"),
                  (Boolean v) -> v ? 4 : 0,
                  2,
                  false
          )
  ),

  SCALE(
          new ToolBehavior<>(
                  Integer.class,
                  v -> {
                    // Steps the size by two and wraps past 5 to 1, so from the default 1 it cycles
                    // 1, 3, 5, 1.
                    int var = v + 2;
                    if (var > 5)
                      var = 1;
                    return var;
                  },
                  v -> "Crayon size: X" + v,
                  v -> Identifier.fromNamespaceAndPath("draw", "textures/gui/tools/scale_" + v + ".png"),
                  v -> 0,
                  0,
                  1
          )
  );

  public static final int TOOL_SIZE = 24;


  private final ToolBehavior<?> behavior;

  <T> DrawingTools(ToolBehavior<T> behavior) {
    this.behavior = behavior;
  }

  @SuppressWarnings("unchecked")
  public <T> T onClick(T value) {
    // A null value fails isInstance and then value.getClass() throws NullPointerException instead
    // of this exception.
    if (!behavior.type.isInstance(value)) {
      throw new IllegalArgumentException(
              "Expected " + behavior.type.getName() +
                      " but got " + value.getClass().getName()
      );
    }

    // The unchecked cast is backed by the isInstance check above, since onClick was built for that
    // same type.
    Function<T, T> function = (Function<T, T>) behavior.onClick;
    return function.apply(value);
  }

  @SuppressWarnings("unchecked")
  public <T> String getTooltipText(T value) {
    if (!behavior.type.isInstance(value)) {
      throw new IllegalArgumentException(
              "Expected " + behavior.type.getName() +
                      " but got " + value.getClass().getName()
      );
    }

    Function<T, String> function = (Function<T, String>) behavior.tooltipText;
    return function.apply(value);
  }

  @SuppressWarnings("unchecked")
  public <T> Identifier getTextureFromValue(T value) {
    if (!behavior.type.isInstance(value)) {
      throw new IllegalArgumentException(
              "Expected " + behavior.type.getName() +
                      " but got " + value.getClass().getName()
      );
    }

    Function<T, Identifier> function = (Function<T, Identifier>) behavior.textureFromValue;
    return function.apply(value);
  }

  @SuppressWarnings("unchecked")
  public <T> Integer getTextureFromValueOffset(T value) {
    if (!behavior.type.isInstance(value)) {
      throw new IllegalArgumentException(
              "Expected " + behavior.type.getName() +
                      " but got " + value.getClass().getName()
      );
    }

    Function<T, Integer> function = (Function<T, Integer>) behavior.textureFromValueOffset;
    return function.apply(value);
  }

  /**
   * Returned without a type check, as it does not depend on the value.
   */
  public Integer getHovered() {
    return behavior.hoveredOffset;
  }

  public static Boolean toggle(Boolean value) {
    return !value;
  }

  public Class<?> getType() {
    return behavior.type;
  }

  public Object getDefaultValue() {
    return behavior.defaultValue;
  }

  public record ToolBehavior<T>(
          Class<T> type,
          Function<T, T> onClick,
          Function<T, String> tooltipText,
          Function<T, Identifier> textureFromValue,
          Function<T, Integer> textureFromValueOffset,
          Integer hoveredOffset,
          T defaultValue
  ) {
  }
}
