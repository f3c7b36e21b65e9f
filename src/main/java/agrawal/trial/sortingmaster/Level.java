/*
 * Runs one round of the game. It reads the level and remaining chances from the "sorting_master"
 * preferences, shows that many random numbers in a grid, and expects the player to tap them in
 * ascending order. Each correct tap clears its cell; clearing them all stores level+1 and puts a
 * new Level in the game_space container. A wrong tap, or a tap on a cleared cell, uses up a chance
 * and restarts the same level. With no chances left, the time since "Starting_time" is formatted
 * and stored with the level, and Save_Score is shown. Rounds pass state to each other only through
 * those preferences.
 */
package agrawal.trial.sortingmaster;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Random;

public class Level extends Fragment {
	/**
	 * level is both the round number and the count of numbers shown; chances is the number of
	 * wrong taps still allowed before the game ends.
	 */
	int level,chances;
	String gen_no[],sorted_array[];
	Random rn;
	GridView grid;
	TextView tv_level,tv_chances;
	int left_to_tap;
	private long mins,secs,hrs;
	SharedPreferences sp;
	private String minutes,seconds,hours;
	private long elapsedTime;
	public Level() {
		super();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_grid, container,
				false);
	
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		grid=(GridView) getActivity().findViewById(R.id.grid);
		
		
		tv_level = (TextView) getActivity().findViewById(R.id.tv_level);
		tv_chances = (TextView) getActivity().findViewById(R.id.tv_chances);
		sp = getActivity().getSharedPreferences("sorting_master",getActivity().MODE_PRIVATE);
		// When the keys are missing, the defaults match what Home writes for a new game.
		level=sp.getInt("on_level", 1);
		chances=sp.getInt("chances_remain", 3);
		
		 
		// left_to_tap counts the values still to tap, and level-left_to_tap is the index of the next
		// expected value in sorted_array. For example, level 4 with left_to_tap 4 gives index 0.
		left_to_tap = level;
		
		tv_level.setText(String.valueOf(level));
		tv_chances.setText(String.valueOf(chances));

		// Both arrays have level entries, so the grid grows by one cell each round.
		gen_no = new String[level];
		sorted_array = new String[level];
		rn = new Random();

		for (int i = 0; i < level; i++) {
			// Values fall between 0 and level-1 and may repeat; level 3 could give 2,0,2. Repeats
			// still work because any cell showing the expected string matches.
			gen_no[i] = String.valueOf(rn.nextInt(level));

		}
		// gen_no keeps the shuffled order for display, while this copy is the one that gets sorted
		// into the expected tap order.
		for (int i = 0; i < level; i++) {
			sorted_array[i] = gen_no[i];

		}
		// Sorted by the numbers' values, so the expected order is ascending at every level.
		Arrays.sort(sorted_array, Comparator.comparingInt(Integer::parseInt));
		
		 myadapters ap=new myadapters(getActivity(),gen_no);
		 grid.setAdapter(ap);


	}
	/**
	 * touch_value is the same array as gen_no, so blanking an entry on a correct tap changes what
	 * later getView calls show for that position.
	 */
	class myadapters extends ArrayAdapter<String>
	{
		String touch_value[];
		Context context;
		public myadapters(Context c, String[] touch_value) {
			super(c, R.layout.activity_level, R.id.txt, touch_value);
			context = c;
			this.touch_value = touch_value;

		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View row = convertView;
			MyViewHolder holder = null;

			// A new row is inflated only when there is no recycled view to reuse, and its holder
			// is kept in the tag so the TextView lookup is not repeated.
			if (row == null) {
				LayoutInflater inflator = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				row = inflator.inflate(R.layout.activity_level, parent, false);
				holder = new MyViewHolder(row);
				row.setTag(holder);
			}

			else {

				holder = (MyViewHolder) row.getTag();

			}
			
			holder.tv_touch_value.setText(touch_value[position]);
			// The text colour is picked again on every bind, so a number's colour changes whenever
			// its row is redrawn.
			Random r = new Random();

			 holder.tv_touch_value.setTextColor(Color.argb(255,
					 r.nextInt(255), r.nextInt(255), r.nextInt(255)));
			 // A cleared cell is colored; a recycled row may carry that color, so others get none.
			 holder.tv_touch_value.setBackgroundColor(touch_value[position].isEmpty() ? Color.argb(255,
					 r.nextInt(255), r.nextInt(255), r.nextInt(255)) : Color.TRANSPARENT);
			
			 final MyViewHolder finalHolder = holder;
			 // A fresh listener is set on every bind, and it captures this row's position, which
			 // is why touch_value[position] below refers to the right cell.
			 holder.tv_touch_value.setOnClickListener(new View.OnClickListener() {
				
				
				@Override
				public void onClick(View v) {
					
					
					// The value is read from the TextView rather than from touch_value; both hold
					// the same string because the text was just set from it.
					String tapped_value=finalHolder.tv_touch_value.getText().toString();
					
					// An empty text means this cell was already cleared, which falls to the else
					// branch and counts as a wrong tap.
					if(!(tapped_value.equalsIgnoreCase("")))
					{
					
				  // the tapped value must be the next one in ascending order
				  if(sorted_array[level-left_to_tap].equals(tapped_value)) 
			         {  
					   	 // Decrementing moves the expected index forward; at level 3, left_to_tap
					   	 // goes from 3 to 2, so the next expected index is 1.
					   	 left_to_tap--;
					   	finalHolder.tv_touch_value.setText("");
					   	touch_value[position] = "";
					   	   Random r=new Random();
					    	finalHolder.tv_touch_value.setBackgroundColor(Color.argb(255,r.nextInt(255), r.nextInt(255), r.nextInt(255)));
					   		  
							// Every number has been tapped in order, so the round is won.
							if(left_to_tap==0)
		                	{

								sp = getActivity().getSharedPreferences("sorting_master",getActivity().MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putInt("on_level", level + 1);
								// Remaining chances carry over unchanged into the next level.
								editor.putInt("chances_remain",chances);
								editor.apply();
		                		
		                		 Fragment fragment =new Level();		                		
		                		 FragmentManager fragmentManager = getFragmentManager();
		                         fragmentManager.beginTransaction().replace(R.id.game_space, fragment).commit();
		                	
		                	}
			         }
				  else 
				  {						   
					      
					   // Chances start at 3 and drop one per mistake, down to 0, so the fourth
					   // wrong tap ends the game rather than restarting the level.
					   if(chances !=0 )
					   {
							
							sp = getActivity().getSharedPreferences("sorting_master",getActivity().MODE_PRIVATE);
							SharedPreferences.Editor editor = sp.edit();
							editor.putInt("on_level", level);
							editor.putInt("chances_remain",chances-1);
							editor.apply();
	                		
	                		 Fragment fragment =new Level();		                		
	                		 FragmentManager fragmentManager = getFragmentManager();
	                         fragmentManager.beginTransaction().replace(R.id.game_space, fragment).commit();
	                		
					   }
					   else
					   {
						   					   
							sp = getActivity().getSharedPreferences("sorting_master",getActivity().MODE_PRIVATE);
							// Long.parseLong below needs this preference to hold a decimal
							// millisecond count; the default string is not a number and would
							// throw NumberFormatException.
							String starting_time = sp.getString("Starting_time", "long value");
							Log.d("robin start value", starting_time);
							
							elapsedTime =System.currentTimeMillis() - Long.parseLong(starting_time);
							updateTimer(elapsedTime);
					   }

				  		}
					
					}
					else
					{
						// Same handling as a wrong number: the level restarts with one chance
						// fewer, or the game ends at zero.
						if(chances !=0 )
						   {
								
								sp = getActivity().getSharedPreferences("sorting_master",getActivity().MODE_PRIVATE);
								SharedPreferences.Editor editor = sp.edit();
								editor.putInt("on_level", level);
								editor.putInt("chances_remain",chances-1);
								editor.apply();
		                		
		                		 Fragment fragment =new Level();		                		
		                		 FragmentManager fragmentManager = getFragmentManager();
		                         fragmentManager.beginTransaction().replace(R.id.game_space, fragment).commit();
		                		
						   }
						   else
						   {
							   					   
								sp = getActivity().getSharedPreferences("sorting_master",getActivity().MODE_PRIVATE);
								String starting_time = sp.getString("Starting_time", "long value");
								Log.d("robin start value", starting_time);
								
								elapsedTime = System.currentTimeMillis() - Long.parseLong(starting_time);
								updateTimer(elapsedTime);

						   }
						
					}
				}
			});
			
			return row;
		}
		
		class MyViewHolder {
			TextView tv_touch_value;

			MyViewHolder(View v) {

				tv_touch_value = (TextView) v.findViewById(R.id.txt);

			}
		}
		
		
	}

	/**
	 * Splits the elapsed milliseconds into two-digit fields. For 3,725,000 ms: secs is 3725 and
	 * becomes 5 after modulo 60, giving "05"; mins is 62 and becomes 2, giving "02"; hrs is 1,
	 * giving "01".
	 */
	private void updateTimer(float time) {
		
		secs = (long) (time / 1000.0f);
		mins = (long) ((time / 1000.0f) / 60.0f);
		hrs = (long) (((time / 1000.0f) / 60.0f) / 60.0f);

		secs = secs % 60;
		seconds = String.valueOf(secs);
		// The zero case needs its own branch because the padding check below only covers values 1
		// to 9.
		if (secs == 0) {
			seconds = "00";
		}
		if (secs < 10 && secs > 0) {
			seconds = "0" + seconds;
		}

		mins = mins % 60;
		minutes = String.valueOf(mins);
		if (mins == 0) {
			minutes = "00";
		}
		if (mins < 10 && mins > 0) {
			minutes = "0" + minutes;
		}
		// Hours are not reduced by modulo, so runs of 100 hours or more would produce three
		// digits.
		hours = String.valueOf(hrs);
		if (hrs == 0) {
			hours = "00";
		}
		if (hrs < 10 && hrs > 0) {
			hours = "0" + hours;
		}
		
		Log.d("value 1111111111111", hours+ " " + minutes + " " + seconds);
		// The stored level is the one the player failed on, not the last one completed.
		String last_level=String.valueOf(level);
		 
		sp = getActivity().getSharedPreferences("sorting_master",getActivity().MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Save_Score reads these exact keys, including the capital in "Lasthr", so any rename has
		// to be made in both places.
		editor.putString("Lasthr", hours);	
		editor.putString("lastmin", minutes);
		editor.putString("lastsec", seconds);
		editor.putString("lastlevel",last_level);
		editor.apply();
		Fragment fragment =new Save_Score();		                		
		FragmentManager fragmentManager = getFragmentManager();
        fragmentManager.beginTransaction().replace(R.id.game_space, fragment).commit();
		
	}
}
