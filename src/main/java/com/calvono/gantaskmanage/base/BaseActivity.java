/*
 * Serves as the base for data-binding screens. onCreate inflates the subclass's layout through
 * DataBindingUtil, works out the view model class from the subclass's second type argument and
 * gets that model from an activity-scoped ViewModelProvider. It then puts the model into the
 * layout variable, subscribes to the model's dialog, finish and navigation LiveData and calls
 * initData last. Subclasses supply the layout id and the variable id.
 */
package com.calvono.gantaskmanage.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends BaseViewModel> extends MyBaseActivity {
    protected V binding;
    protected VM viewModel;

    public abstract int getLayoutId(Bundle savedInstanceState);

    public abstract int initVariableId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, getLayoutId(savedInstanceState));
        // This fallback is used when the immediate superclass carries no type arguments;
        // getGenericSuperclass looks only one level up, so it applies to a subclass of a subclass.
        // For class X extends BaseActivity<ActXBinding, XViewModel>, argument [1] is XViewModel.
        Class modelClass = BaseViewModel.class;
        Type type = getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
        }
        // AndroidViewModelFactory builds the model through a constructor that takes only the
        // Application, and the provider keeps the same instance for this activity across
        // configuration changes.
        viewModel = (VM) new ViewModelProvider(this, new ViewModelProvider.AndroidViewModelFactory(getApplication())).get(modelClass);
        binding.setVariable(initVariableId(), viewModel);
        // A lifecycle owner lets the binding observe LiveData used in the layout expressions.
        binding.setLifecycleOwner(this);
        registerUIChangeObservers();
        // initData runs after the binding, the model and the event observers are all in place, so
        // subclasses can use every one of them there.
        initData();
    }

    private void registerUIChangeObservers() {
        viewModel.showDialogEvent.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String title) {
                showDialog(title);
            }
        });
        viewModel.dismissDialogEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                dismissDialog();
            }
        });
        viewModel.finishEvent.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                finish();
            }
        });
        viewModel.startActivityEvent.observe(this, new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(Map<String, Object> params) {
                // CLASS is always present in the map from BaseViewModel.startActivity, while
                // BUNDLE is present only when a bundle was passed.
                Intent intent = new Intent(BaseActivity.this, (Class<?>) params.get(BaseViewModel.CLASS));
                if (params.containsKey(BaseViewModel.BUNDLE)) {
                    intent.putExtras((Bundle) params.get(BaseViewModel.BUNDLE));
                }
                startActivity(intent);
            }
        });
    }

    public void initData() {
    }

    public void startActivity(Class<?> clz) {
        startActivity(new Intent(this, clz));
    }
}
