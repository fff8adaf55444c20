// Stand-in for JEI's IJeiKeyMappings: JEI's own key mappings.
package mezz.jei.api.runtime;

public interface IJeiKeyMappings {
    IJeiKeyMapping getShowRecipe();
}
