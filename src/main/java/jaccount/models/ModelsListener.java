/*
 * Callback that receives the set of model names a load collected.
 */
package jaccount.models;

import java.util.Set;

public interface ModelsListener {

    void modelsLoaded(Set<String> models);
}
