/*
 * Holds a small pair type; SDViewUtil.getCountTimeTuple returns one.
 */
package com.raltedex.utils;

public class SDTupleUtil
{
	/** Two values handed back together. */
	public static class TwoTuple<A, B>
	{
		/**
		 * The fields are final, but the objects they point to can still change.
		 */
		public final A first;
		public final B second;

		public TwoTuple(A first, B second)
		{
			this.first = first;
			this.second = second;
		}
	}
}
