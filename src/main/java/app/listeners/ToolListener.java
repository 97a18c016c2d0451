/*
 * Marks tool listeners as a BasePresenter subtype, adding no methods.
 */
package app.listeners;

import app.ads.ui.BasePresenter;

public interface ToolListener extends BasePresenter {}
