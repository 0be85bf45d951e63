/*
 * Base type exposing the view-model map entry point for ViewModelFactoryMap.
 */
package app.injection;

import components.ViewModelMaps;
import generated.ComponentMarker;

public abstract class ViewModelInjector implements ViewModelMaps.EntryPoint, ComponentMarker {
}
