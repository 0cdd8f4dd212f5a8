/*
 * Supplies the ItemQuestion held by the detail module by calling its itemQuestion method. It takes
 * no other dependencies, and the detail component wraps it in DoubleCheck so the module is asked
 * only once per component.
 */
package com.privevan.ui.results.questiontask.detail.di;

import com.privevan.api.objects.struct.ItemQuestion;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuestionTaskResultDetailModule_ItemQuestionFactory implements Factory<ItemQuestion> {
  private final QuestionTaskResultDetailModule module;

  public QuestionTaskResultDetailModule_ItemQuestionFactory(
      QuestionTaskResultDetailModule module) {
    this.module = module;
  }

  @Override
  public ItemQuestion get() {
    return itemQuestion(module);
  }

  public static QuestionTaskResultDetailModule_ItemQuestionFactory create(
      QuestionTaskResultDetailModule module) {
    return new QuestionTaskResultDetailModule_ItemQuestionFactory(module);
  }

  /**
   * A null question from the module throws NullPointerException here instead of reaching the
   * view-model factory.
   */
  public static ItemQuestion itemQuestion(QuestionTaskResultDetailModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.itemQuestion());
  }
}
