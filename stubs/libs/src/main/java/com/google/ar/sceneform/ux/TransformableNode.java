// Stand-in for Sceneform's TransformableNode (Sceneform is not served here): a selectable node with
// move, scale and rotate gesture switches.
package com.google.ar.sceneform.ux;

public class TransformableNode extends BaseTransformableNode {
    private final BaseTransformationController translationController = new BaseTransformationController();
    private final BaseTransformationController scaleController = new BaseTransformationController();
    private final BaseTransformationController rotationController = new BaseTransformationController();

    public TransformableNode(TransformationSystem transformationSystem) {
        super(transformationSystem);
    }

    public BaseTransformationController getTranslationController() {
        return translationController;
    }

    public BaseTransformationController getScaleController() {
        return scaleController;
    }

    public BaseTransformationController getRotationController() {
        return rotationController;
    }
}
