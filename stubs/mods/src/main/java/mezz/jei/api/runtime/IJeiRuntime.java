// Stand-in for JEI's IJeiRuntime: what JEI hands its plugins once it runs.
package mezz.jei.api.runtime;

public interface IJeiRuntime {
    IJeiKeyMappings getKeyMappings();

    IRecipesGui getRecipesGui();
}
