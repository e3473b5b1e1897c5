/*
 * Plots open challenges as small yellow squares on a gridded panel, with rating running up the
 * vertical axis, and shows one challenge's details when the pointer rests on its square.
 * Challenges are added and removed by challenger name, and every change repaints. mouseMoved finds
 * the square under the pointer, stores it in rectToDraw and sets drawDetails, and paint draws the
 * text block only while drawDetails is true.
 */
package com.evnovo.jc.view.challenge;

import com.evnovo.game.model.TimeControls;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Point2D;
import java.util.Iterator;
import java.util.Vector;

@SuppressWarnings("serial")
public class ChallengesGraphView extends ChallengesView implements MouseListener, MouseMotionListener {
	private Vector<Challenge> points = new Vector<Challenge>();

	public ChallengesGraphView() {
		addMouseMotionListener(this);
		addMouseListener(this);
	}

	public void addChallenge( Challenge ch ){
		points.add(ch);
		repaint();		
	}
	
	/**
	 * Removes only the first challenge from that challenger; breaking right after the removal ends
	 * the for-each loop before it steps on in the changed list.
	 */
	public void removeChallenge( String challenger ){
		synchronized( points ){														
			for( Challenge next : points ){
				if( next.challenger.equals( challenger ) ){ 
					points.remove( next );
					break;
				}
			}			
		}
		// Clearing the flag stops paint from showing details of a challenge that may just have
		// been removed.
		drawDetails = false;
		repaint();
	}

	/**
	 * Removes every challenge from that challenger; i-- revisits the index the next element
	 * shifted into. Example: for [A, B, A] removing A, index 0 goes, B moves to 0 and is kept,
	 * then the last A at index 1 goes, leaving [B].
	 */
	public void removeChallenges( String challenger ){
		synchronized( points ){														
			for( int i=0; i<points.size(); i++ ){
				Challenge next = points.get(i);
				if( next.challenger.equals( challenger ) ){ 
					points.remove( next );
					i--;
				}
			}			
		}
		drawDetails = false;
		repaint();
	}
	
	public void paint(Graphics g) {

		// initial color
		g.clearRect( 0, 0, this.getSize().width, this.getSize().height );
		g.setColor(new Color(156, 85 , 43 ));
		
		Graphics2D g2 = (Graphics2D) g;		
		
		{
			Point2D.Float p1 = new Point2D.Float(150,0);
			Point2D.Float p2 = new Point2D.Float(150,150);
			Color c1 = Color.black;
			Color c2 = Color.green.darker().darker().darker();
	
	        // A cyclic gradient from black at y 0 to dark green at y 150, repeating as it goes
	        // down to 300.
	        GradientPaint gp = new GradientPaint(p1, c1, p2, c2, true);
		    g2.setPaint(gp);
		    g2.fillRect(0, 0, 620, 300);		    
		}
		
	    g.setColor( Color.white );
	    // Horizontal lines at 75, 150 and 225 match Challenge.getY: rating 2000 maps to 148 and
	    // 1500 to 223, so a 5-pixel square sits across its line.
	    int hstep = 300/4;
	    g.drawLine( 0, hstep, 620, hstep );	    
	    g.drawLine( 0, hstep*2, 620, hstep*2 );	    
	    g.drawLine( 0, hstep*3, 620, hstep*3 );	    
	    g.drawString("2500", 0, hstep);
	    g.drawString("2000", 0, hstep*2);
	    g.drawString("1500", 0, hstep*3);

	    int vstep = 150;
	    g.drawLine( vstep, 0, vstep, 300 );	    
	    g.drawLine( vstep*2, 0, vstep*2, 300 );	    
	    g.drawLine( vstep*3, 0, vstep*3, 300 );	    
	    g.drawLine( vstep*4, 0, vstep*4, 300 );	    
	    g.drawString( "5", vstep, 300 );
	    g.drawString( "10", vstep*2, 300 );
	    g.drawString( "15", vstep*3, 300 );
	    g.drawString( "20", vstep*4, 300 );
	    
		g.setColor(Color.yellow);
		Iterator<Challenge> iterator;
		for (iterator = points.iterator(); iterator.hasNext();) {

			boolean raised = true;
			Challenge next = iterator.next();
			// Each square is drawn at the challenge's getX and getY with its 5-pixel size, raised.
			g2.fill3DRect(next.getX(), next.getY(), next.getWidth(), next.getHeight(), raised);

		}
		if( drawDetails ){
			System.out.println( "+++++++++++++++++++++++++" );			
			g.setColor( Color.black );
			// Details are drawn in a column at x 460, one line every 18 pixels starting at y 18.
			int xoffset = 460;
			int step = 18;
			int cnt = 1;
			g.setColor(Color.white);
			g.drawString( "Name: "+rectToDraw.challenger+" ("+rectToDraw.ch_rating+")", xoffset, step*cnt );
			cnt++;
			g.drawString( "Time: "+TimeControls.decodeBytes(rectToDraw.time), xoffset, step*cnt );
			cnt++;
			g.drawString( "Color: "+rectToDraw.color, xoffset, step*cnt );
			cnt++;
			g.drawString( "Type: "+TimeControls.CATEGORY_NAMES[TimeControls.categoryOfBytes(rectToDraw.time)], xoffset, step*cnt );
			cnt++;
			g.drawString( "Formula: "+rectToDraw.getFormula(), xoffset, step*cnt );
		}
	}

	public void mouseDragged(MouseEvent e) {

	}

	private boolean drawDetails = false;
	private Challenge rectToDraw; 

	public void mouseMoved(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();
		
		Iterator<Challenge> iterator;
		for (iterator = points.iterator(); iterator.hasNext();) {
			Challenge next = iterator.next();
			// drawDetails is overwritten for every challenge tested, so a pass with no hit leaves
			// it false; on a hit the loop stops with rectToDraw set to the first match in list
			// order.
			drawDetails = next.contains(x, y);
			if (drawDetails) {
				rectToDraw = next;
				break;
			}

		}
		repaint();
	}

	public void mouseClicked(MouseEvent e) {
		if (e.getClickCount() > 1) {
		}

	}

	public void mouseEntered(MouseEvent e) {
	}

	public void mouseExited(MouseEvent e) {
	}

	public void mousePressed(MouseEvent e) {
	}

	public void mouseReleased(MouseEvent e) {
	}
}
