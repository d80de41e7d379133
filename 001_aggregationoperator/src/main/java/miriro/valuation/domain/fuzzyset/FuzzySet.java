/*
 * Keeps an ordered label list beside a parallel array of membership measures, so index i addresses
 * both. Cloning copies the measures but shares the label list. Equality and hashing look only at
 * the labels, so two sets with the same labels and different measures compare equal and hash
 * alike.
 */
package miriro.valuation.domain.fuzzyset;

import java.util.ArrayList;
import java.util.List;

import miriro.paremetervalidator.ParameterValidator;
import miriro.valuation.domain.IDomain;

/**
 * Ordered labels, each with a membership measure that starts at 0. Sets are equal when their
 * labels are.
 */
public class FuzzySet implements IDomain
{
    protected List<Label> _labels;
    protected double[] _measures;

    public FuzzySet(List<Label> labels)
    {
        ParameterValidator.notNull(labels, "labels");

        // Copying the list keeps later changes to the caller's list out of this set. The measure
        // array is sized here to the label count.
        _labels = new ArrayList<Label>(labels);
        _measures = new double[_labels.size()];
    }

    public int cardinality()
    {
        return _labels.size();
    }

    public Label getLabel(int index)
    {
        return _labels.get(index);
    }

    public double getMeasure(int index)
    {
        return _measures[index];
    }

    public void setMeasure(int index, double measure)
    {
        _measures[index] = measure;
    }

    public int indexOf(Label label)
    {
        return _labels.indexOf(label);
    }

    @Override
    public Object clone()
    {
        try
        {
            FuzzySet result = (FuzzySet) super.clone();
            // super.clone() shares both fields, so only the measures get a fresh array. setMeasure
            // on the copy then leaves the original unchanged, while the labels stay shared.
            result._measures = _measures.clone();
            return result;
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj instanceof FuzzySet && _labels.equals(((FuzzySet) obj)._labels);
    }

    @Override
    public int hashCode()
    {
        return _labels.hashCode();
    }
}
